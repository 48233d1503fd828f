/*
 * Shows a region picker, either as a full-screen dialog or as a popup anchored to a view, and
 * reports the chosen area to a listener. If a place name is given at construction, it is trimmed
 * to one region name and looked up through RegionDao. The lookup is turned into province, city and
 * district ids that preselect the LocationView. showAt builds the view and container once and
 * reuses them on later calls. Area changes from the LocationView land in selectedLocation, which
 * ConfirmClickListener reads on confirm and hands to the listener.
 */
package app.general.lib;

import General.Location.LoactionView.AreaChangeListener;
import General.Location.LoactionView.LocationView;
import General.Location.LoactionView.SelectedArea;
import General.Location.region.RegionDao;
import General.Location.region.RegionMatch;
import General.View.FullScreenDialog;
import General.util.InputUtils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

public class CityPicker implements AreaChangeListener {

    private Activity activity;
    private PopupWindow popupWindow;
    private FullScreenDialog dialog;
    private View inputView;
    /**
     * Id of the view a popup anchors to. Values of zero or below choose the full-screen dialog.
     */
    private int anchorId;
    private RegionMatch regionMatch;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * Ids derived from the constructor's place name, handed to the LocationView as its initial
     * selection.
     */
    private SelectedArea locationData = new SelectedArea();

    private RegionDao locator;
    /**
     * Last area reported through onAreaChanged. It is package-visible so ConfirmClickListener can
     * read and replace it.
     */
    SelectedArea selectedLocation;
    AreaChangeListener listener;


    private String cityName;

    public CityPicker(Activity activity, AreaChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.locator = new RegionDao(activity);
    }

    public CityPicker(Activity activity, String cityName, AreaChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.locator = new RegionDao(activity);

        if (cityName != null) {

            // Drops everything up to and including the first 省, then the first 市, so only the tail
            // of an address remains; "A省B市C区" becomes "B市C区", then "C区".
            int index = cityName.indexOf("省");
            if (index != -1) {
                cityName = cityName.substring(index + 1);
            }

            index = cityName.indexOf("市");
            if (index != -1) {
                cityName = cityName.substring(index + 1);
            }

            // Cuts at the first 区, else at the first 县 (both kept), else at a remaining 市
            // (dropped); "C区" stays "C区", while "D市" becomes "D".
            int index2 = cityName.indexOf("区");
            int index3 = cityName.indexOf("县");
            int index4 = cityName.indexOf("市");

            if (index2 != -1) {
                cityName = cityName.substring(0, index2 + 1);
            } else if (index3 != -1) {
                cityName = cityName.substring(0, index3 + 1);
            } else if (index4 != -1) {
                cityName = cityName.substring(0, index4);
            }

            // A null match, or one whose id is zero or below, leaves locationData unchanged in
            // applyRegion.
            this.regionMatch = locator.findRegionByName(cityName);

            applyRegion();
        }

    }

    /**
     * Fills locationData according to the match type. Type 3 sets district, city (its parent) and
     * province (the parent's parent). Type 2 sets city and province, and type 1 sets province
     * only. Ids that are not set keep their previous values.
     */
    public void applyRegion() {

        if (regionMatch != null && regionMatch.id > 0) {
            if (regionMatch.type == 3) {
                locationData.districtId = regionMatch.id;
                locationData.cityId = regionMatch.parentId;

                // The match carries only its own parent id, so the province comes from one more
                // lookup of that parent.
                RegionMatch city = locator.findRegionById(regionMatch.parentId);
                locationData.provinceId = city.parentId;

            } else if (regionMatch.type == 2) {
                locationData.cityId = regionMatch.id;
                locationData.provinceId = regionMatch.parentId;
            } else if (regionMatch.type == 1) {
                locationData.provinceId = regionMatch.id;
            }
        }

    }

    /**
     * A negative id always leads to the full-screen dialog when the container is first built.
     */
    public void show() {
        this.showAt(-1);
    }

    public void showAt(int id) {

        // Stored before building, so setupContainer and present both see the new anchor.
        anchorId = id;

        // The view, container and click listeners are built only on the first call. Later calls
        // just present what exists, so the first call's id fixes whether a popup or a dialog is
        // used.
        if (popupWindow == null && dialog == null) {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.location_picker, null);

            // Making the view focusable in touch mode lets it receive key events, so the back key
            // reaches BackKeyListener.
            contentView.setFocusableInTouchMode(true);
            BackKeyListener back = new BackKeyListener(this);
            contentView.setOnKeyListener(back);

            setupContainer(contentView);

            inputView = contentView.findViewById(R.id.location_input);
            cancelView = (TextView) contentView.findViewById(R.id.location_cancel);
            confirmView = (TextView) contentView.findViewById(R.id.location_confirm);

            LocationView locationView = (LocationView) contentView.findViewById(R.id.location_view);
            if (locationView != null) {
                locationView.setListener(this);
                // Passing locationData preselects the area derived in the constructor.
                locationView.setSelectedArea(locationData);
            }

            if (cancelView != null) {
                DismissClickListener cancel = new DismissClickListener(this);
                cancelView.setOnClickListener(cancel);
            }

            if (confirmView != null) {
                ConfirmClickListener confirm = new ConfirmClickListener(this, locationView);
                confirmView.setOnClickListener(confirm);
            }
        }

        present();

    }

    private void setupContainer(View contentView) {

        if (anchorId > 0) {
            // popupWindow
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

        } else {
            // full screen dialog
            dialog = new FullScreenDialog(activity);
            dialog.setContentView(contentView);
            dialog.setFullScreen(activity);
        }
    }

    private void present() {

        // A popup is shown only when the current id is positive and a popup exists; otherwise an
        // existing dialog is shown.
        if (anchorId > 0 && popupWindow != null) {

            if (inputView != null) {
                // Hides the soft keyboard before showing; the cast assumes location_input is an
                // EditText.
                InputUtils.hideKeyboard(activity, (EditText) inputView);
            }

            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            // Placed at the top of the view with that id; the popup fills the parent in both
            // dimensions.
            popupWindow.showAtLocation((View) activity.findViewById(anchorId),
                    Gravity.TOP, 0, 0);
        } else if (dialog != null) {

            if (inputView != null) {
                InputUtils.hideKeyboard(activity, (EditText) inputView);
            }

            dialog.show();
        }
    }

    /**
     * Closes whichever container is showing and does nothing when neither is showing.
     */
    public void dismiss() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only the latest area is kept; the outer listener hears about it only when confirm is
     * clicked.
     */
    @Override
    public void onAreaChanged(SelectedArea selectedAddress) {
        this.selectedLocation = selectedAddress;
    }
}
