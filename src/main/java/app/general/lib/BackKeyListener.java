/*
 * Listens for key presses on the picker's content view; pressing the back key dismisses the owning
 * CityPicker.
 */
package app.general.lib;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final CityPicker owner;

    BackKeyListener(CityPicker owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                owner.dismiss();
            }
        }
        // Returning false leaves the event unconsumed, so it still propagates.
        return false;
    }
}
