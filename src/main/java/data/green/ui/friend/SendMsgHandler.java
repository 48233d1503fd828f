/*
 * Handles the invite request from SendMsgActivity. A non-empty error string in msg.obj is shown as
 * a toast and the screen stays for another try; otherwise the screen closes and invite_sucess is
 * shown.
 */
package data.green.ui.friend;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;

class SendMsgHandler extends ResultHandler {

	final SendMsgActivity activity;

	SendMsgHandler(SendMsgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		String error = (String) msg.obj;
		if (error != null && error.length() > 0) {
			Toast.makeText(activity.context, error, Toast.LENGTH_SHORT).show();
		} else {
			activity.finish();
			Logger.showToastResource(activity, R.string.invite_sucess);
		}

	}

}
