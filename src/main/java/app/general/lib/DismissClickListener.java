/*
 * Closes the owning CityPicker on click; it is attached to the cancel button.
 */
package app.general.lib;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CityPicker owner;

    DismissClickListener(CityPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
