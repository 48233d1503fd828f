/*
 * Handles the password-reset reply for ResetPsd. On success the uid is stored with an empty
 * password, a success toast is shown, and Login opens with the activities above it cleared,
 * replacing this screen. Errors are shown as a toast and the screen stays open.
 */
package data.green.request2;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import data.green.child.LoginRequest;
import General.net.ResultHandler;
import General.util.Logger;

class ResetPsdHandler extends ResultHandler {
	final ResetPsd psd;

	ResetPsdHandler(ResetPsd psd) {
		this.psd = psd;
	}

	@Override
	public void onMessage(Message msg) {
		String message = (String) msg.obj;
		if (message != null && message.length() > 0) {
			Toast.makeText(this.psd, message, Toast.LENGTH_SHORT).show();
		} else {
			LoginRequest.setUid(this.psd, this.psd.uid);
			LoginRequest.setPassword(this.psd, "");
			Logger.showToastResource(this.psd, R.string.psd_reset_sucess);
			Intent intent = new Intent();
			intent.setClass(this.psd, Login.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.psd.startActivity(intent);
			this.psd.finish();
		}
	}
}
