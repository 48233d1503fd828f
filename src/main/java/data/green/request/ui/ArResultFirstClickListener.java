/*
 * Click listener for the first result thumbnail. It plays the result at index 0, and the popup
 * then dismisses itself.
 */
package data.green.request.ui;

import android.view.View;

class ArResultFirstClickListener implements View.OnClickListener {
    final ArResultPopup popup;

    ArResultFirstClickListener(ArResultPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.playVideo(0);
    }
}
