/*
 * Closes the brand menu on the first press of back or menu, consuming the key only if a visible
 * popup was closed; other keys and repeats pass through.
 */
package General.View.menu;

import android.view.KeyEvent;
import android.view.View;

class TieListMenuKeyListener implements View.OnKeyListener {
    final TieListMenu menu;

    TieListMenuKeyListener(TieListMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) && event.getRepeatCount() == 0) ? menu.dismiss() : false;
    }
}
