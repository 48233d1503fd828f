/*
 * Result callback that toasts any non-empty error in msg.obj. On success it shows a generic
 * success toast, blanks the cached mobile number and redraws the account views.
 */
package data.green.ui.account;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;
import General.net.ResultHandler;
import General.util.Logger;

class ProfileUpdateResultHandler extends ResultHandler {
	
	final AccountInfoActivity activity;
	
	ProfileUpdateResultHandler (AccountInfoActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onMessage(Message msg) {
		
		String errorMsg=(String)msg.obj;
		if (errorMsg != null && errorMsg.length() > 0) {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			Logger.showToastResource(activity, R.string.success);			
			// The mobile number is blanked before updateViews so that the redraw shows it as
			// removed.
			activity.accountInfoRequest.mobile="";
			activity.updateViews();
		}
	}
};
