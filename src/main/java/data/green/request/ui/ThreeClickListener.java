package data.green.request.ui;

import android.view.View;

class ThreeClickListener implements View.OnClickListener {
    final ArResultPopup controller;

    ThreeClickListener(ArResultPopup controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.playVideo(3);
    }
}
