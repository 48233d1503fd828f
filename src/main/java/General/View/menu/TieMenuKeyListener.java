/*
 * Closes the tie menu on the first back or menu key press, consuming the key only when a visible
 * popup was closed.
 */
package General.View.menu;

import android.view.KeyEvent;
import android.view.View;

class TieMenuKeyListener implements View.OnKeyListener {
    final TieMenu menu;

    TieMenuKeyListener(TieMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) && event.getRepeatCount() == 0) ? menu.dismiss() : false;
    }
}
