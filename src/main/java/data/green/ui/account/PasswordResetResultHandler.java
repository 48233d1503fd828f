/*
 * Handles the password-change result: errors in msg.obj are toasted. On success the account id and
 * the new password, held in activity.email, are saved through LoginRequest, and the account
 * request is sent again.
 */
package data.green.ui.account;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;
import data.green.child.LoginRequest;
import General.net.ResultHandler;
import General.util.Logger;

class PasswordResetResultHandler extends ResultHandler {

	final AccountInfoActivity activity;
	
	PasswordResetResultHandler (AccountInfoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onMessage(Message msg) {
		String errorMsg = (String) msg.obj;
		if (errorMsg != null && errorMsg.length() > 0) {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			LoginRequest.setUid(activity, activity.userAccount);
			LoginRequest.setPassword(activity, activity.email);

			Logger.showToastResource(activity, R.string.psd_reset_sucess);

			// The credentials are the pair just stored, so the refreshed account request uses the
			// new password.
			activity.accountRequest.setCredentials(activity.userAccount, activity.email);
			activity.accountRequest.connectionHttp(false);
		}
	}

};
