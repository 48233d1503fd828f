/*
 * Closes the tie menu on any touch of its root view; the touch is consumed only if a popup was
 * showing.
 */
package General.View.menu;

import android.view.MotionEvent;
import android.view.View;

class TieMenuTouchListener implements View.OnTouchListener {
    final TieMenu menu;

    TieMenuTouchListener(TieMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return menu.dismiss();
    }
}
