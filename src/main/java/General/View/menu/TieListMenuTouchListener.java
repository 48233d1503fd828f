/*
 * Closes the brand menu on any touch of its root view, consuming the touch only when a popup was
 * showing.
 */
package General.View.menu;

import android.view.MotionEvent;
import android.view.View;

class TieListMenuTouchListener implements View.OnTouchListener {
    final TieListMenu menu;

    TieListMenuTouchListener(TieListMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return menu.dismiss();
    }
}
