package General.util;

import android.content.Context;

import data.green.service.ScreenService;

/**
 * Chooses how to place a call off the calling thread. Call-phone mode opens the dialer button;
 * otherwise it calls directly.
 */
class CallThread extends Thread {
    private final Context context;
    private final String number;


    CallThread(Context context, String number) {
        super();
        this.context = context;
        this.number = number;
    }

    @Override
    public void run() {
        if (ScreenService.isCallPhoneMode(context)) {
            IntentUtils.openCallButton(context, number);
        } else {
            IntentUtils.dialNumber(context, number);
        }
    }
}
