package data.green.request2;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import General.net.ResultHandler;

/**
 * Shows the server error if there is one; otherwise tells that the mail with the code was sent and
 * goes on to Reset, where that code and a new password are entered.
 */
class ForgetResultHandler extends ResultHandler {
	final Forget forget;

	ForgetResultHandler(Forget forget) {
		this.forget = forget;
	}

	@Override
	public void onMessage(Message msg) {
		String message = (String) msg.obj;
		if (message != null && message.length() > 0) {
			Toast.makeText(forget, message, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(forget, R.string.get_psd_email, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(forget, Reset.class);
			intent.putExtra(Reset.KEY_UID, forget.uid);
			intent.putExtra(Reset.KEY_EMAIL, forget.emailEdit.getText().toString());
			forget.startActivity(intent);
			forget.finish();
		}
	}
}
