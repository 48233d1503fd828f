/*
 * Timer-thread task that hands each poll to the banner's handler by posting an empty message.
 */
package data.green.request.ui;

import java.util.TimerTask;

class PollTask extends TimerTask {
    final PushBanner owner;

    PollTask(PushBanner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.sendEmptyMessage(0);
    }
}
