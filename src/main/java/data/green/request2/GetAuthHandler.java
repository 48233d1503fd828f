/*
 * Handles the reply to an auth-code request on the password-reset screen. On success it starts the
 * resend countdown, which ResendCountdown then lowers once per second.
 */
package data.green.request2;

import android.os.Message;
import android.widget.Toast;

import General.net.ResultHandler;

class GetAuthHandler extends ResultHandler {
	final ResetPsd psd;

	GetAuthHandler(ResetPsd psd) {
		this.psd = psd;
	}

	@Override
	public void onMessage(Message msg) {
		String message = (String) msg.obj;
		if (message != null && message.length() > 0) {
			Toast.makeText(this.psd, message, Toast.LENGTH_SHORT).show();
		} else {
			// Example: if the integer resource is 60, the button is disabled and shows the
			// resetpsd_second text filled with 60.
			this.psd.countdown = this.psd.context.getResources().getInteger(R.integer.resetpsd_second_num);
			this.psd.authCodeButton.setEnabled(false);
			String authCodeTxt = this.psd.context.getString(R.string.resetpsd_second, new StringBuilder(String.valueOf(this.psd.countdown)).toString());
			this.psd.authCodeButton.setText(authCodeTxt);
			Toast.makeText(this.psd, R.string.get_psd_phone, Toast.LENGTH_SHORT).show();
		}

	}

}
