/*
 * Receives the poll timer's message on the thread that built the banner and calls
 * connectionHttp(false) on the banner's push service.
 */
package data.green.request.ui;

import android.os.Handler;
import android.os.Message;

class PollHandler extends Handler {
    final PushBanner owner;

    PollHandler(PushBanner owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.pushService.connectionHttp(false);
    }
}
