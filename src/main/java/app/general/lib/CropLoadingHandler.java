/*
 * Shows or hides the crop screen's progress bar by message code: 2000 shows it, and 2001 cancels
 * pending 2000 messages and hides it.
 */
package app.general.lib;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CropLoadingHandler extends Handler {
    final CropImageActivity activity;

    CropLoadingHandler(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 2000:
                activity.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2001:
                // Removing queued 2000 messages keeps a delayed show from reappearing after the
                // hide.
                activity.handler.removeMessages(2000);
                activity.progressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
