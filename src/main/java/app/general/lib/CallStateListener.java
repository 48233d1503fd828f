/*
 * Pauses the video service when a call rings or is answered, and sets play state 3 only if the
 * service was playing.
 */
package app.general.lib;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final VideoPlayerService service;

    CallStateListener(VideoPlayerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // Ringing and off-hook share one branch. Idle and other states do nothing, so playback
            // is not resumed here.
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (service.isPlaying()) {
                    service.pause();
                    service.setPlayState(3);
                }
                break;
        }
    }
}
