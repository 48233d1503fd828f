/*
 * Timer task for RequestCardView's one-shot timer; it runs on the timer's own thread and only
 * posts a message.
 */
package data.green.request.ui;

import java.util.TimerTask;

class CardRefreshTask extends TimerTask {
	final RequestCardView owner;
	
	CardRefreshTask(RequestCardView owner) {
		this.owner = owner;
	}
	
    @Override
    public void run() {
        // Posting message 0 moves the card reset onto the handler's thread, so views are never
        // touched from the timer thread.
        owner.timerHandler.sendEmptyMessage(0);
    }
}
