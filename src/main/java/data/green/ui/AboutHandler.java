/*
 * Handles the company-info response for AboutActivity. A non-empty string in message.obj is
 * treated as an error and shown as a toast. A null or empty string counts as success: the
 * request's companyInfo is copied into the activity and displayed.
 */
package data.green.ui;

import General.net.ResultHandler;

import android.os.Message;
import android.widget.Toast;

class AboutHandler extends ResultHandler {
	final AboutActivity activity;

	AboutHandler(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message message) {
		String result = (String) message.obj;
		if (result != null && result.length() > 0) {
			Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();
		} else {
			activity.companyInfo = activity.infoRequest.companyInfo;
			activity.fillInfo();
		}
	};
}
