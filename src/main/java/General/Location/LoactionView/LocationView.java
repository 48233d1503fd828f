/*
 * Horizontal picker of one to three WheelViews for province, city and district, filled from
 * RegionDao lists. The constructor reads styling and depth from XML attributes with resource
 * fallbacks, copies them into static fields shared with WheelView, then builds one wheel per
 * level. When a wheel stops scrolling, its listener calls onProvinceScrolled, onCityScrolled or
 * onDistrictScrolled, which reload the lower lists, reset the lower wheels to item 0, store a new
 * SelectedArea and pass it to the AreaChangeListener. Wheel i, list i and Level value i
 * correspond.
 */
package General.Location.LoactionView;

import General.Location.Wheel.WheelView;
import General.Location.region.RegionDao;
import General.Location.region.RegionMatch;
import General.util.Logger;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.general.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省-市-区 地区选择控件
 */
public class LocationView extends LinearLayout {
    /**
     * Static styling shared by every LocationView; each constructor overwrites all seven, so the
     * view built last decides what is copied into WheelView.
     */
    private static int itemHeight = 400;
    private static int textColor = -16777216;
    private static int textSize = 15;
    private static int centerTextColor = -268435456;
    private static int centerTextSize = 24;
    private static int itemPadding = 10;
    private static int centerPadding = 10;


    private int visibleCount;

    /**
     * One wheel per level, indexed by Level.value; its size (1 to 3) tells the methods below which
     * levels exist.
     */
    private List<WheelView> wheels = new ArrayList<WheelView>();

    private Context context;
    /**
     * Backing lists for wheels 0, 1 and 2; each list is replaced together with its wheel's
     * adapter, so getCurrentItem indexes the list being shown.
     */
    List<RegionMatch> firsts = new ArrayList<RegionMatch>();
    List<RegionMatch> seconds = new ArrayList<RegionMatch>();
    List<RegionMatch> thirds = new ArrayList<RegionMatch>();
    RegionDao dataSource;
    AreaChangeListener listener;

    private Level level;

    public void setListener(AreaChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Blanks provinceName when it equals cityName, e.g. province "X" and city "X" are reported as
     * province "" and city "X". This changes the same object stored in selected, and null input or
     * a missing listener is ignored.
     */
    public void notifyListener(SelectedArea selected) {
        if (selected != null) {
            if (selected.provinceName != null && selected.cityName != null) {
                if (selected.provinceName.equals(selected.cityName)) {
                    selected.provinceName = "";
                }
            }

            if (listener != null) {
                listener.onAreaChanged(selected);
            }
        }
    }

    /**
     * Depth of the picker; value is both a wheel index and the highest wheel that gets created.
     */
    public enum Level {
        Province(0),
        City(1),
        District(2);

        public final int value;

        private Level(int value) {
            this.value = value;
        }

        /**
         * Linear lookup by value; it returns null for anything but 0, 1 or 2, so locationLevel
         * must be one of those.
         */
        public static Level fromValue(int value) {
            Level[] levels = Level.values();
            for (Level level : levels) {
                if (level.value == value) {
                    return level;
                }
            }
            return null;
        }

    }

    public LocationView(Context context) {
        this(context, null);
    }

    public LocationView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.LocationViewStyle);
    }

    /**
     * Needs an Activity context, because each WheelAdapter casts the context to Activity to read
     * the display metrics.
     */
    public LocationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        Resources resource = getResources();
        int itemHeightInt = resource.getInteger(R.integer.wheel_item_height);       //所有item的高度值

        int textSizeInt = resource.getDimensionPixelOffset(R.dimen.wheel_text_size); //所有item的字体大小
        int itemPaddingInt = resource.getDimensionPixelOffset(R.dimen.wheel_item_padding); //item 之间的间距

        int visibleCount = resource.getInteger(R.integer.wheel_visible_count);        //所有item的可见数量

        int centerTextSizeInt = resource.getDimensionPixelOffset(R.dimen.wheel_center_text_size);  //中间位置item的字体大小
        int centerPaddingInt = resource.getDimensionPixelOffset(R.dimen.wheel_center_padding);  //中间位置item的间距

        int level = resource.getInteger(R.integer.location_level);   //地区 选择 级别
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LocationView, defStyle, 0);

        LocationView.itemHeight = ta.getInt(R.styleable.LocationView_itemHeight, itemHeightInt);
        LocationView.textSize = ta.getDimensionPixelOffset(R.styleable.LocationView_wheelTextSize, textSizeInt);
        LocationView.itemPadding = ta.getDimensionPixelOffset(R.styleable.LocationView_itemPadding, itemPaddingInt);
        this.visibleCount = ta.getInt(R.styleable.LocationView_visibleCount, visibleCount);
        LocationView.centerTextColor = ta.getColor(R.styleable.LocationView_centerTextColor, resource.getColor(R.color.wheel_center_text_color));
        LocationView.textColor = ta.getColor(R.styleable.LocationView_wheelTextColor, resource.getColor(R.color.wheel_text_color));
        LocationView.centerTextSize = ta.getDimensionPixelOffset(R.styleable.LocationView_centerTextSize, centerTextSizeInt);
        LocationView.centerPadding = ta.getDimensionPixelOffset(R.styleable.LocationView_centerPadding, centerPaddingInt);
        this.level = Level.fromValue(ta.getInt(R.styleable.LocationView_locationLevel, level));
        int back = ta.getColor(R.styleable.LocationView_wheelBackground, resource.getColor(R.color.wheel_background));

        ta.recycle();

        dataSource = new RegionDao(context);
        // WheelView reads its styling from static fields, so these are set before the loop creates
        // any wheel.
        WheelView.itemHeight = itemHeight;
        WheelView.textSize = textSize;
        WheelView.itemPadding = itemPadding;
        WheelView.visibleCount = this.visibleCount;
        WheelView.centerTextColor = centerTextColor;
        WheelView.textColor = textColor;
        WheelView.centerTextSize = centerTextSize;
        WheelView.centerPadding = centerPadding;
        // Builds wheels 0 through level.value, e.g. City (1) gives only a province wheel and a
        // city wheel.
        for (int i = 0; i <= this.level.value; i++) {
            WheelView wheel = new WheelView(context);
            // Zero width with weight 1 splits the row equally between the wheels.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            wheel.setBackgroundColor(back);
            wheel.setLayoutParams(layoutParams);

            // The listener is added after setCurrentItem, so no callback runs here, and the city
            // and district wheels keep the default lists below until a scroll happens.
            if (i == Level.Province.value) {
                firsts = dataSource.getProvinces();
                wheel.setAdapter(new WheelAdapter(context, firsts));
                wheel.setCurrentItem(23);
                wheel.addScrollListener(new ProvinceChangeListener(this));
            } else if (i == Level.City.value) {
                seconds = dataSource.getDefaultRegions();
                wheel.setAdapter(new WheelAdapter(context, seconds));
                wheel.addScrollListener(new CityChangeListener(this));
            } else if (i == Level.District.value) {
                thirds = dataSource.getFallbackRegions();
                wheel.setAdapter(new WheelAdapter(context, thirds));
                wheel.addScrollListener(new DistrictChangeListener(this));
            }
            wheels.add(wheel);
            addView(wheel);
        }
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Runs after the province wheel settles. It loads that province's children into the city wheel
     * at item 0, then loads the districts of the first city. The reads at item 0 expect each list
     * to be non-empty.
     */
    final void onProvinceScrolled() {
        selected = new SelectedArea();
        selected.provinceId = firsts.get(wheels.get(Level.Province.value).getCurrentItem()).id;
        selected.provinceName = firsts.get(wheels.get(Level.Province.value).getCurrentItem()).name;

        if (wheels.size() >= 2) {
            seconds = dataSource.getChildRegions(firsts.get(wheels.get(0).getCurrentItem()).id);
            // The city index is reset before the new adapter goes in, so the city read below is
            // the first child.
            wheels.get(1).setCurrentItem(0);
            wheels.get(1).setAdapter(new WheelAdapter(context, seconds));

            selected.cityId = seconds.get(wheels.get(1).getCurrentItem()).id;
            selected.cityName = seconds.get(wheels.get(1).getCurrentItem()).name;
        }
        if (wheels.size() == 3) {
            // Uses seconds.get(0) to match the city wheel that was just reset to item 0.
            thirds = dataSource.getRegionsOfType(seconds.get(0).id);
            wheels.get(2).setCurrentItem(0);
            wheels.get(2).setAdapter(new WheelAdapter(context, thirds));

            selected.districtId = thirds.get(wheels.get(2).getCurrentItem()).id;
            selected.districtName = thirds.get(wheels.get(2).getCurrentItem()).name;
        }

        notifyListener(selected);
    }

    /**
     * Keeps the province and reads the city under the wheel. With three wheels it reloads the
     * districts for that city and resets the district wheel to item 0, then notifies.
     */
    final void onCityScrolled() {
        selected = new SelectedArea();
        selected.provinceId = firsts.get(wheels.get(Level.Province.value).getCurrentItem()).id;
        selected.provinceName = firsts.get(wheels.get(Level.Province.value).getCurrentItem()).name;

        selected.cityId = seconds.get(wheels.get(Level.City.value).getCurrentItem()).id;
        selected.cityName = seconds.get(wheels.get(Level.City.value).getCurrentItem()).name;

        if (wheels.size() == 3) {
            thirds = dataSource.getRegionsOfType(seconds.get(wheels.get(1).getCurrentItem()).id);
            wheels.get(2).setCurrentItem(0);
            wheels.get(2).setAdapter(new WheelAdapter(context, thirds));

            selected.districtId = thirds.get(wheels.get(2).getCurrentItem()).id;
            selected.districtName = thirds.get(wheels.get(2).getCurrentItem()).name;
        }

        notifyListener(selected);
    }

    /**
     * Reads all three wheels and reloads no list, since no level lies below district.
     */
    final void onDistrictScrolled() {
        selected = new SelectedArea();
        selected.provinceId = firsts.get(wheels.get(Level.Province.value).getCurrentItem()).id;
        selected.provinceName = firsts.get(wheels.get(Level.Province.value).getCurrentItem()).name;

        selected.cityId = seconds.get(wheels.get(Level.City.value).getCurrentItem()).id;
        selected.cityName = seconds.get(wheels.get(Level.City.value).getCurrentItem()).name;

        selected.districtId = thirds.get(wheels.get(Level.District.value).getCurrentItem()).id;
        selected.districtName = thirds.get(wheels.get(Level.District.value).getCurrentItem()).name;

        notifyListener(selected);
    }

    /**
     * Linear search by id; it returns -1 when nothing matches, and the first match wins when ids
     * repeat.
     */
    private int indexOfId(int id, List<RegionMatch> matches) {
        for (int i = 0; i < matches.size(); i++) {
            if (id == matches.get(i).id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the wheel only when the id is found; otherwise the wheel stays where it was.
     */
    private void selectProvinceById(int provinceId) {
        int i = indexOfId(provinceId, firsts);
        if (i != -1) {
            wheels.get(Level.Province.value).setCurrentItem(i);
        }
    }

    /**
     * Searches seconds, so it only finds cities of the province that is currently loaded.
     */
    private void selectCityById(int cityId) {
        int i = indexOfId(cityId, seconds);
        if (i != -1) {
            wheels.get(Level.City.value).setCurrentItem(i);
        }
    }

    /**
     * Searches thirds, so the matching city's districts must already have been loaded by
     * onCityScrolled.
     */
    private void selectDistrictById(int districtId) {
        int i = indexOfId(districtId, thirds);
        if (i != -1) {
            wheels.get(Level.District.value).setCurrentItem(i);
        }
    }

    /**
     * Restores a saved selection from the top down, treating ids of 0 or less as unset. For
     * example, provinceId 5 with cityId 0 selects province 5 and leaves the city wheel at its
     * first child.
     */
    public void setSelectedArea(SelectedArea selected) {
        if (selected == null) {
            return;
        }

        if (selected.provinceId > 0) {
            // onProvinceScrolled must run before the city is selected, because it loads the cities
            // that selectCityById searches; it and onCityScrolled each notify the listener.
            selectProvinceById(selected.provinceId);
            onProvinceScrolled();
            if (selected.cityId > 0) {
                selectCityById(selected.cityId);
                onCityScrolled();
                if (selected.districtId > 0 && wheels.size() == 3) {
                    selectDistrictById(selected.districtId);
                    // this.selected is the object onCityScrolled just built; the district is
                    // written in without another notifyListener, so the listener last saw the
                    // district at item 0.
                    this.selected.districtId = getDistrictId();
                    this.selected.districtName = getDistrictName();
                }
            }
        }
        // Logs the requested ids, not the ones actually found.
        Logger.logClass(LocationView.class, "provinceId:" + selected.provinceId + " cityId:" + selected.cityId + " districtId:" + selected.districtId);
    }

    /**
     * Last selection built by a scroll callback or by getSelectedArea; it is null until one of
     * them runs.
     */
    SelectedArea selected;

    /**
     * Returns the stored selection unless it is null or all its ids are 0. In that case it
     * rebuilds the selection from the wheels, with the same province-equals-city blanking and no
     * listener call; this needs all three wheels.
     */
    public SelectedArea getSelectedArea() {
        if(selected == null || (selected.provinceId == 0 && selected.cityId == 0 && selected.districtId == 0)) {
            selected = new SelectedArea();
            selected.provinceId = getProvinceId();
            selected.provinceName = getProvinceName();
            selected.cityId = getCityId();
            selected.cityName = getCityName();
            selected.districtId = getDistrictId();
            selected.districtName = getDistrictName();
            if(selected.provinceName != null && selected.cityName != null) {
                if(selected.provinceName.equals(selected.cityName)) {
                    selected.provinceName = "";
                }
            }
        }

        return selected;
    }

    /**
     * Each getter indexes its backing list with the current item of the matching wheel, so that
     * wheel must exist.
     */
    public int getProvinceId() {
        return firsts.get(wheels.get(Level.Province.value).getCurrentItem()).id;
    }

    public String getProvinceName() {
        return firsts.get(wheels.get(Level.Province.value).getCurrentItem()).name;
    }

    public int getCityId() {
        return seconds.get(wheels.get(Level.City.value).getCurrentItem()).id;
    }

    public String getCityName() {
        return seconds.get(wheels.get(Level.City.value).getCurrentItem()).name;
    }

    public int getDistrictId() {
        return thirds.get(wheels.get(Level.District.value).getCurrentItem()).id;
    }

    public String getDistrictName() {
        return thirds.get(wheels.get(Level.District.value).getCurrentItem()).name;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
