/*
 * On any click, logs a debug tag and asks the shared Vuforia camera device to switch focus mode;
 * the clicked view is not read.
 */
package General.VideoPlayBack;

import android.util.Log;
import android.view.View;

import com.qualcomm.vuforia.CameraDevice;

class FocusModeClickListener implements View.OnClickListener {
    final VideoPlayback playback;

    FocusModeClickListener(VideoPlayback outerC) {
        this.playback = outerC;
    }

    public void onClick(View v) {
        Log.d("VideoScannerActivity", "setFocusMode:");
        CameraDevice.getInstance()
                .setFocusMode(1);
    }
}
