/*
 * Handles the result of a child-device check made from the login screen. A non-empty message
 * string is treated as an error and shown as a toast; otherwise the device list decides which
 * screen comes next.
 */
package data.green.request2;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import data.green.device.DeviceManager;
import data.green.machine.Machine;
import General.net.ResultHandler;
import General.util.DialogUtils;

class ChildCheckHandler extends ResultHandler {
	final Login login;

	ChildCheckHandler(Login login) {
		this.login = login;
	}

	@Override
	public void onMessage(Message msg) {
		String message = (String) msg.obj;
		if (message != null && message.length() > 0) {
			Toast.makeText(login.context, message, Toast.LENGTH_SHORT).show();
		} else {
			DeviceManager dm = DeviceManager.getInstance();
			// With no devices registered, the user is asked to add one, and the dialog's button
			// leads to the Child screen; otherwise Machine opens and Login finishes.
			if (dm.getDevices().size() <= 0) {
				ChildAddDialogListener listener = new ChildAddDialogListener(this);
				DialogUtils.showLocalizedDialog(login.context, R.string.child_setting_btn, R.string.child_add_null_msg, listener);
			} else {
				Intent intent = new Intent();
				intent.setClass(login, Machine.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.startActivity(intent);
				login.finish();
			}
		}
	}
}
