package data.green.request.ui;

import android.view.View;

class ThreeClickListener implements View.OnClickListener {
    final ArResultPopup controller;

    ThreeClickListener(ArResultPopup controller) {
        this.controller = controller;
    }

    /** The listeners keep no click count between pages, so there is nothing to clear. */
    static void reset() {
    }

    @Override
    public void onClick(View v) {
        controller.playVideo(3);
    }
}
