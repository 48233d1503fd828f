/*
 * Runnable that clears the activity's hideButtons flag and, when a preview view exists, makes it
 * visible showing the activity's captured bitmap.
 */
package General.VideoPlayer.Scanner;

import android.view.View;

class ThumbnailUpdater implements Runnable {

    final VideoScannerActivity activity;

    ThumbnailUpdater(VideoScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideButtons = false;
        // The flag is cleared even when there is no preview view.
        if (activity.previewView != null) {
            activity.previewView.setVisibility(View.VISIBLE);
            activity.previewView.setImageBitmap(activity.capturedBitmap);
        }
    }
}
