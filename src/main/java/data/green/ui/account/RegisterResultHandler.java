/*
 * Handles the registration response. A non-empty string in message.obj is toasted as an error and
 * the form stays open. A null or empty string counts as success: it shows reg_sucess and finishes
 * RegisterActivity.
 */
package data.green.ui.account;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;
import General.net.ResultHandler;
import General.util.Logger;

class RegisterResultHandler extends ResultHandler {
	final RegisterActivity activity;

	RegisterResultHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message message) {
		String result = (String) message.obj;
		if (result != null && result.length() > 0) {
			Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();
		} else {
			Logger.showToastResource(activity, R.string.reg_sucess);
			activity.finish();
		}
	};
}
