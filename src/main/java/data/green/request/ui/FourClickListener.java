/*
 * Click listener that asks the AR result popup to play video 4 through playVideo.
 */
package data.green.request.ui;

import android.view.View;

class FourClickListener implements View.OnClickListener {
    final ArResultPopup controller;

    FourClickListener(ArResultPopup controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.playVideo(4);
    }
}
