/*
 * Handles a Back key press (action 0 is ACTION_DOWN, key code 4 is KEYCODE_BACK). It closes the
 * result popup, reactivates the scanner and resumes capture. Returning false leaves the event
 * unconsumed.
 */
package data.green.request.ui;

import android.view.KeyEvent;
import android.view.View;

class ArResultKeyListener implements View.OnKeyListener {
    final ArResultPopup popup;

    ArResultKeyListener(ArResultPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == 0 && keyCode == 4) {
            popup.dismissResults();
            popup.scanner.active = true;
            popup.scanner.resumeCapture();
        }
        return false;
    }
}
