/*
 * Reacts to any recharge response by toasting recharge_success and closing CardActivity, without
 * inspecting the message.
 */
package data.green.ui.account;

import android.os.Message;

import data.green.request2.R;
import General.net.ResultHandler;
import General.util.Logger;

class CardRechargeHandler extends ResultHandler {
	final CardActivity activity;

	CardRechargeHandler(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message message) {
		Logger.showToastResource(activity.context, R.string.recharge_success);
		activity.finish();
	};
}
