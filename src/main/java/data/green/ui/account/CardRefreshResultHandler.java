/*
 * Network result callback that ignores the message contents and tells the card screen to show its
 * recharge information.
 */
package data.green.ui.account;

import android.os.Message;

import General.net.ResultHandler;

class CardRefreshResultHandler extends ResultHandler {

	final CardActivity activity;
	
	CardRefreshResultHandler(CardActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onMessage(Message msg) {
		activity.showRechargeInfo();
	}

}
