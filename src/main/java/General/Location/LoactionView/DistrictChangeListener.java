/*
 * Scroll listener attached to LocationView's district wheel; it ignores scroll start and, when
 * scrolling ends, calls onDistrictScrolled to rebuild and report the selection.
 */
package General.Location.LoactionView;

import General.Location.Wheel.WheelScrollListener;
import General.Location.Wheel.WheelView;

class DistrictChangeListener implements WheelScrollListener {
    final /* synthetic */ LocationView owner;

    DistrictChangeListener(LocationView locationView) {
        owner = locationView;
    }

    @Override
    public void onScrollStart(WheelView wheel) {
    }

    @Override
    public void onScrollEnd(WheelView wheel) {
        owner.onDistrictScrolled();
    }

}
