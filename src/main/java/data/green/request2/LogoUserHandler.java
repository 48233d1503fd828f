/*
 * Handles the user-info reply on the splash screen. Errors are shown as a toast; otherwise the
 * user record is loaded and automatic connection starts.
 */
package data.green.request2;

import android.os.Message;
import android.widget.Toast;

import data.green.base.my.UserBase;
import General.net.ResultHandler;

class LogoUserHandler extends ResultHandler {
	final Logo logo;

	LogoUserHandler(Logo logo) {
		this.logo = logo;
	}

	@Override
	public void onMessage(Message msg) {
		String message = (String) msg.obj;
		if (message != null && message.length() > 0) {
			Toast.makeText(this.logo, message, Toast.LENGTH_SHORT).show();
		} else {
			UserBase.getUser(this.logo);
			this.logo.connectAuto();
		}
	}

}
