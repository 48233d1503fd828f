/*
 * Passes ThirdLoginTask results to the task's listener on this handler's thread: what 0 carries a
 * ThirdLoginInfo, 1 an error string, 2 nothing. Other codes are ignored, and with no listener the
 * result is dropped.
 */
package General.ThirdLogin;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

	final ThirdLoginTask owner;

	LoginHandler(ThirdLoginTask owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: {
				ThirdLoginInfo info = (ThirdLoginInfo) msg.obj;
				if (owner.listener != null) owner.listener.onSuccess(info);
			} break;
			case 1: {
				String error = (String) msg.obj;
				if (owner.listener != null) owner.listener.onError(error);
			} break;
			case 2: {
				if (owner.listener != null) owner.listener.onCancel();
			} break;
		}
	}
}
