/*
 * Handles the password-reset reply for Reset. On success the uid is stored with an empty password,
 * a success toast is shown, and Login opens with the activities above it cleared, replacing this
 * screen. Errors are shown as a toast and the screen stays open.
 */
package data.green.request2;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import data.green.child.LoginRequest;
import General.net.ResultHandler;
import General.util.Logger;

class ResetHandler extends ResultHandler {
	final Reset reset;

	ResetHandler(Reset reset) {
		this.reset = reset;
	}

	@Override
	public void onMessage(Message msg) {
		String message = (String) msg.obj;
		if (message != null && message.length() > 0) {
			Toast.makeText(this.reset, message, Toast.LENGTH_SHORT).show();
		} else {
			LoginRequest.setUid(this.reset, this.reset.uid);
			LoginRequest.setPassword(this.reset, "");
			Logger.showToastResource(this.reset, R.string.psd_reset_sucess);
			Intent intent = new Intent();
			intent.setClass(this.reset, Login.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.reset.startActivity(intent);
			this.reset.finish();
		}
	}
}
