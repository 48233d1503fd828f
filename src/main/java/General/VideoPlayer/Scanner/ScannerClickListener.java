/*
 * Forwards every click on the view it is attached to into the scanner activity's flash toggle.
 */
package General.VideoPlayer.Scanner;

import android.view.View;

class ScannerClickListener implements View.OnClickListener {

    final VideoScannerActivity activity;

    ScannerClickListener(VideoScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFlash();
    }
}
