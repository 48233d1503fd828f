/*
 * Click listener for the second result thumbnail. It plays the result at index 1, and the popup
 * then dismisses itself.
 */
package data.green.request.ui;

import android.view.View;

class ArResultSecondClickListener implements View.OnClickListener {
    final ArResultPopup popup;

    ArResultSecondClickListener(ArResultPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.playVideo(1);
    }
}
