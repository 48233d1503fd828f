/*
 * Runs on its own thread: holding the playback's lock, it resets the session camera only when AR
 * is running.
 */
package General.VideoPlayBack;

import General.VideoPlayBack.Application.ScannerException;

import android.util.Log;

class ScannerStartThread extends Thread {
    final VideoPlayback playback;

    ScannerStartThread(VideoPlayback outerC) {
        this.playback = outerC;
    }

    public void run() {
        // The same lock as the playlist thread, so a camera reset never overlaps adding paths or
        // activating data sets.
        synchronized (playback) {
            if (playback.vuforiaSession.isARRunning()) {
                try {
                    playback.vuforiaSession.resetCamera();
                } catch (ScannerException e) {
                    // A failed reset is only logged, and the thread still ends normally.
                    Log.e("VideoScannerActivity", e.getErrorMessage());
                }
            }
        }
    }
}
