/*
 * Handles the reply to the emailed-password request. A non-empty message is shown as an error
 * toast; otherwise the get_psd_email confirmation is shown.
 */
package data.green.request2;

import android.os.Message;
import android.widget.Toast;

import General.net.ResultHandler;

class PsdEmailHandler extends ResultHandler {
	final Login login;

	PsdEmailHandler(Login login) {
		this.login = login;
	}

	@Override
	public void onMessage(Message msg) {
		String message = (String) msg.obj;
		if (message != null && message.length() > 0) {
			Toast.makeText(login, message, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(login, R.string.get_psd_email, Toast.LENGTH_SHORT).show();
		}
	}
}
