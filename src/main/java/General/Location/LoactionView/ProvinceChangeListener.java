/*
 * Scroll listener on LocationView's province wheel; only scroll end acts, calling
 * onProvinceScrolled, which reloads the city and district lists and notifies.
 */
package General.Location.LoactionView;

import General.Location.Wheel.WheelScrollListener;
import General.Location.Wheel.WheelView;

class ProvinceChangeListener implements WheelScrollListener {
    final /* synthetic */ LocationView owner;

    ProvinceChangeListener(LocationView locationView) {
        owner = locationView;
    }

    @Override
    public void onScrollStart(WheelView wheel) {
    }

    @Override
    public void onScrollEnd(WheelView wheel) {
        owner.onProvinceScrolled();
    }

}
