/*
 * Click listener for the AR result popup: with at most one video it plays video 0, otherwise it
 * opens the photo view.
 */
package data.green.request.ui;

import android.view.View;

class PageClickListener implements View.OnClickListener {
    final ArResultPopup controller;

    PageClickListener(ArResultPopup controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.videos.size() <= 1) {
            controller.playVideo(0);
        } else {
            controller.showPhotos();
        }
    }
}
