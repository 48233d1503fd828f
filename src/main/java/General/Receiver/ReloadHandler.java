/*
 * Handler owned by ActReceiver that turns any message into one onTick call on the owner's
 * listener, if one is set.
 */
package General.Receiver;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler {

	final ActReceiver owner;

	ReloadHandler(ActReceiver receiver) {
		this.owner = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.listener != null) {
			owner.listener.onTick();
		}
	}
}
