/*
 * Handles the confirm button: dismisses the picker first, then passes the chosen area to the
 * picker's listener.
 */
package app.general.lib;

import General.Location.LoactionView.LocationView;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    private final LocationView locationView;
    final CityPicker owner;

    ConfirmClickListener(CityPicker owner, LocationView locationView) {
        this.owner = owner;
        this.locationView = locationView;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();

        if (owner.listener != null) {

            // If no area was reported, or all three ids are zero, falls back to the LocationView's
            // current selection before notifying.
            if (owner.selectedLocation == null
                    || (owner.selectedLocation.provinceId ==  0
                    && owner.selectedLocation.cityId == 0
                    && owner.selectedLocation.districtId == 0)) {
                owner.selectedLocation = locationView.getSelectedArea();
            }

            owner.listener.onAreaChanged(owner.selectedLocation);
        }
    }
}
