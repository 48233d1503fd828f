/*
 * Runs the same steps as the start thread: under the playback's lock, it resets the session camera
 * when AR is running.
 */
package General.VideoPlayBack;

import General.VideoPlayBack.Application.ScannerException;

import android.util.Log;

class ScannerStopThread extends Thread {
    final VideoPlayback playback;

    ScannerStopThread(VideoPlayback outerC) {
        this.playback = outerC;
    }

    public void run() {
        // Sharing this lock with the start and playlist threads keeps their work from overlapping.
        synchronized (playback) {
            if (playback.vuforiaSession.isARRunning()) {
                try {
                    playback.vuforiaSession.resetCamera();
                } catch (ScannerException e) {
                    // Failures are only logged and are not rethrown.
                    Log.e("VideoScannerActivity", e.getErrorMessage());
                }
            }
        }
    }
}
