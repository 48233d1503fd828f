/*
 * Closes the owning menu on any touch of its root view, consuming the touch only if a visible
 * popup was closed.
 */
package General.View.menu;

import android.view.MotionEvent;
import android.view.View;

class RequestMenuTouchListener implements View.OnTouchListener {
    final RequestMenu menu;

    RequestMenuTouchListener(RequestMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return menu.dismiss();
    }
}
