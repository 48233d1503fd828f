/*
 * Handles the RegCodeRequest response for RegisterActivity. A non-empty string in message.obj is
 * shown as an error toast. Otherwise a dialog shows the code returned by checkRequest.getCode().
 */
package data.green.ui.account;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;
import General.net.ResultHandler;
import General.util.DialogUtils;

class RegisterHandler extends ResultHandler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message message) {
		String result = (String) message.obj;
		if (result != null && result.length() > 0) {
			Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();
		} else {
			DialogUtils.showIconDialog(activity.context, activity.getString(R.string.alt_tiltle), activity.checkRequest.getCode(),
					R.drawable.general_dialog_menu_generic);
		}
	};
}
