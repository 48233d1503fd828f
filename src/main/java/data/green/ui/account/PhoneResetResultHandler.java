/*
 * Handles the result of a mobile-number change: errors in msg.obj are toasted. On success the
 * cached mobile number is updated, the views are redrawn and the account request is sent again.
 */
package data.green.ui.account;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;
import data.green.child.LoginRequest;
import General.net.ResultHandler;
import General.util.Logger;

class PhoneResetResultHandler extends ResultHandler {

	final AccountInfoActivity activity;
	
	PhoneResetResultHandler (AccountInfoActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onMessage(Message msg) {
		String errorMsg = (String) msg.obj;
		if (errorMsg != null && errorMsg.length() > 0) {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			Logger.showToastResource(activity, R.string.phone_reset_sucess);
			// The new number is read back from psdRequest, the request that NewNameInputCallback
			// filled.
			activity.accountInfoRequest.mobile = activity.psdRequest.value;
			activity.updateViews();
			// Unlike the password handler, this reuses the uid and password already stored through
			// LoginRequest, since nothing here changes them.
			activity.accountRequest.setCredentials(LoginRequest.getUid(activity.context), LoginRequest.getPassword(activity.context));
			activity.accountRequest.connectionHttp(false);
		}
	}

}
