/*
 * Scroll listener for LocationView's city wheel; it ignores scroll start, and at scroll end it
 * calls onCityScrolled to reload districts and notify.
 */
package General.Location.LoactionView;

import General.Location.Wheel.WheelScrollListener;
import General.Location.Wheel.WheelView;

class CityChangeListener implements WheelScrollListener {
    final /* synthetic */ LocationView owner;

    CityChangeListener(LocationView locationView) {
        owner = locationView;
    }

    @Override
    public void onScrollStart(WheelView wheel) {
    }

    @Override
    public void onScrollEnd(WheelView wheel) {
        owner.onCityScrolled();
    }

}
