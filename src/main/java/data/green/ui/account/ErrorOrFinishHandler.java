/*
 * Generic account result callback: a non-empty error string in msg.obj is toasted, while a null or
 * empty one counts as success and only refreshes the views.
 */
package data.green.ui.account;

import android.os.Message;
import android.widget.Toast;

import General.net.ResultHandler;

class ErrorOrFinishHandler extends ResultHandler {

	final AccountInfoActivity activity;
	ErrorOrFinishHandler(AccountInfoActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onMessage(Message msg) {
		String errorMsg=(String)msg.obj;
		if (errorMsg != null && errorMsg.length() > 0) {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			activity.updateViews();
		}
	}

}
