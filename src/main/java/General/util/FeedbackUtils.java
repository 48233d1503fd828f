/*
 * Gives sound and vibration feedback. playSound builds a new MediaPlayer for each call, loads a
 * raw resource through its file descriptor and starts it at one of two volumes. vibrate2 vibrates
 * only when the VIBRATE permission check passes.
 */
package General.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.io.IOException;

import app.general.lib.res.SoundResources;

public class FeedbackUtils {
    private static final float quietVolume = 0.1f;
    private static final float loudVolume = 0.8f;
    private static final long vibrateDuration = 200L;

    public static void playDefaultSound(Activity activity) {
        playSound(activity, SoundResources.DEFAULT_SOUND);
    }

    public static void playSound(Activity activity, int sndResId) {
        // Makes the activity's volume keys adjust the music stream that the sound plays on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        MediaPlayer mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnCompletionListener(new RestartOnCompletionListener());

        Resources rsc = activity.getResources();
        AssetFileDescriptor afd = rsc.openRawResourceFd(sndResId);
        try {
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource has taken its offset and length.
            afd.close();

            // The default sound plays at 0.1 on both channels, and every other resource plays at
            // 0.8.
            if (sndResId == SoundResources.DEFAULT_SOUND)
                mp.setVolume(quietVolume, quietVolume);
            else
                mp.setVolume(loudVolume, loudVolume);
            // prepare blocks until the player is ready, so start can follow it directly.
            mp.prepare();
            mp.start();
        } catch (IOException ioe) {
            Logger.logClass(FeedbackUtils.class, "error:" + ioe.getMessage());
        }
    }
    
    public static void vibrate2(Context context) {
        if (AppUtils2.checkPermission(context, Manifest.permission.VIBRATE)) {
            Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms.
            vibrator.vibrate(vibrateDuration);
        }
    }
}
