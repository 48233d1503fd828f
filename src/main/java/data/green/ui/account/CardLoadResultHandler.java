/*
 * Network result callback that asks the card screen to redraw its card information, whatever the
 * message holds.
 */
package data.green.ui.account;

import android.os.Message;

import General.net.ResultHandler;

class CardLoadResultHandler extends ResultHandler {

	final CardActivity activity;
	
	CardLoadResultHandler(CardActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onMessage(Message msg) {
		activity.showCardInfo();
	}

}
