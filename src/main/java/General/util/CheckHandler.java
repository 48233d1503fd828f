/*
 * Turns the two codes posted by CheckThread into actions: RESULT_OK shows the signature tip toast,
 * and any other code ends the app through AppUtils.killApp.
 */
package General.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.general.lib.res.Messages;

/**
 * 签名检查Handler
 */
class CheckHandler extends Handler {
	private final Context context;

	CheckHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SignatureCheck.RESULT_OK) {
			Logger.showToastResource(context, Messages.signatureInvalidTip);
		} else {
			AppUtils.killApp(context);
		}
	}
}
