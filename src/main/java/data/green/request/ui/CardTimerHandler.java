/*
 * Receives the timer's message on the handler's thread and returns the card to today's count view.
 */
package data.green.request.ui;

import android.os.Handler;
import android.os.Message;

class CardTimerHandler extends Handler {
	final RequestCardView owner;
	
	CardTimerHandler(RequestCardView owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
	    owner.showTodayCard();
	    // Stopping after the reset cancels the timer that has just fired, which also ends its
	    // thread.
	    owner.stopTimer();
	}
}
