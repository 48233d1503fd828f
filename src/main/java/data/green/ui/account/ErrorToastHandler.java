/*
 * Result callback that reports only failures: a non-empty string in msg.obj is toasted through the
 * activity's context, and success does nothing.
 */
package data.green.ui.account;

import android.os.Message;
import android.widget.Toast;

import General.net.ResultHandler;

class ErrorToastHandler extends ResultHandler {

	final AccountInfoActivity activity;
	ErrorToastHandler(AccountInfoActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onMessage(Message msg) {
		String errorMsg=(String)msg.obj;
		if (errorMsg != null && errorMsg.length() > 0) {
			Toast.makeText(activity.context, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}

}
