/*
 * Result callback of the today-list request started by RequestCardView; on any reply it copies
 * that request's total into the count text.
 */
package data.green.request.ui;

import android.os.Message;

import General.net.ResultHandler;

class CardTotalHandler extends ResultHandler {
	final RequestCardView owner;
	
	CardTotalHandler(RequestCardView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onMessage(Message msg) {
	    owner.refreshTodayCount();
	}
}
