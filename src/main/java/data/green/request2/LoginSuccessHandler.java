/*
 * Handles the reply to the login screen's automatic login. Errors are shown as a toast; on
 * success, accounts are reset if the account is new, and home data is loaded.
 */
package data.green.request2;

import android.os.Message;
import android.widget.Toast;

import data.green.request.ui.HomeARActivity;
import General.net.ResultHandler;

class LoginSuccessHandler extends ResultHandler {
	final Login login;

	LoginSuccessHandler(Login login) {
		this.login = login;
	}

	@Override
	public void onMessage(Message msg) {
		String message = (String) msg.obj;
		if (message != null && message.length() > 0) {
			Toast.makeText(login.context, message, Toast.LENGTH_SHORT).show();
		} else {
			if (login.autoLoginConnector.isNewAccount()) {
				Child.resetAccounts(login);
			}
			HomeARActivity.loadHomeData(login);
		}
	}
}
