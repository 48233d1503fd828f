/*
 * Adapts a RegionMatch list to WheelDataSource: the count and text come straight from the list,
 * and every item is a third of the screen wide.
 */
package General.Location.LoactionView;

import General.Location.Wheel.WheelDataSource;
import General.Location.region.RegionMatch;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.List;

public class WheelAdapter implements WheelDataSource {

    Context context;
    List<RegionMatch> items;
    int itemWidth;

    public WheelAdapter(Context context, List<RegionMatch> items) {
        this.context = context;
        this.items = items;

        // The context must be an Activity; any other Context type fails the cast.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        itemWidth = dm.widthPixels;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public String getItemText(int index) {
        return items.get(index).name;
    }

    @Override
    public int getItemWidth() {
        // For example, a 1080 pixel wide screen gives 360 per item.
        return itemWidth / 3;
    }
}
