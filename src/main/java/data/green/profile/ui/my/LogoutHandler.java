/*
 * Handles the change-password response. A non-empty error string in msg.obj is shown as a toast;
 * otherwise the uid and new password are saved, a success toast is shown, and the user is logged
 * out.
 */
package data.green.profile.ui.my;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;
import android.widget.Toast;

import data.green.child.LoginRequest;
import data.green.request2.R;

class LogoutHandler extends ResultHandler {
	
	final SettingItem2 item;

	LogoutHandler (SettingItem2 $) {
		item = $;
	}

	@Override
	public void onMessage(Message msg) {
		String errinfo = (String) msg.obj;
		if (errinfo != null && errinfo.length() > 0) {
			Toast.makeText(item.context, errinfo, Toast.LENGTH_SHORT).show();;
		} else {
			// Saved before logout() runs, since logout() finishes every activity and opens the
			// login screen.
			LoginRequest.setUid(item.context, item.token);
			LoginRequest.setPassword(item.context, item.password);
			Logger.showToastResource(item.context, R.string.psd_reset_sucess);
			item.logout();
		}
	}
	
}
