/*
 * Closes the owning menu on the first press of the back or menu key. The key is consumed only when
 * a visible popup was closed; repeats and other keys pass through.
 */
package General.View.menu;

import android.view.KeyEvent;
import android.view.View;

class RequestMenuKeyListener implements View.OnKeyListener {
    final RequestMenu menu;

    RequestMenuKeyListener(RequestMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) && event.getRepeatCount() == 0) ? menu.dismiss() : false;
    }
}
