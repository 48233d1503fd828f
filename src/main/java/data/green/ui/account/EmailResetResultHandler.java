/*
 * Handles the result of an email reset: a non-empty string in msg.obj is toasted as an error, and
 * otherwise the new email is cached and the views are redrawn.
 */
package data.green.ui.account;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;
import General.net.ResultHandler;
import General.util.Logger;

class EmailResetResultHandler extends ResultHandler {

	final AccountInfoActivity activity;
	
	EmailResetResultHandler (AccountInfoActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onMessage(Message msg) {
		String errorMsg=(String)msg.obj;
		if (errorMsg != null && errorMsg.length() > 0) {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			Logger.showToastResource(activity, R.string.email_reset_sucess);
			// The new email is taken from patrPhoneRequest, the request that NameInputCallback
			// fills through setValue before sending it.
			activity.accountInfoRequest.email=activity.patrPhoneRequest.value;
			activity.updateViews();
		}
	}

}
