/*
 * Clears the stored Bmp2YUV path every time, then, only when playback is not paused, logs a
 * restart message, resumes capture and turns scanning back on.
 */
package General.VideoPlayBack;

import General.util.Logger;

import app.general.lib.res.Messages;

import com.qualcomm.ar.pl.Bmp2YUV;

class PlaybackResetTask implements Runnable {
    final VideoPlayback playback;

    PlaybackResetTask(VideoPlayback outerC) {
        this.playback = outerC;
    }

    public void run() {
        Bmp2YUV.clearPath();
        if(!playback.paused)
        {
            Logger.logObject(playback, Messages.PLAYBACK_RESTART);
            playback.resumeCapture();
            playback.setScanning(true);
        }
    }
}
