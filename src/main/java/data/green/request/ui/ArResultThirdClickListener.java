/*
 * Click listener for the third result thumbnail. It plays the result at index 2, and the popup
 * then dismisses itself.
 */
package data.green.request.ui;

import android.view.View;

class ArResultThirdClickListener implements View.OnClickListener {
    final ArResultPopup popup;

    ArResultThirdClickListener(ArResultPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.playVideo(2);
    }
}
