/*
 * Delivers ApplicationReceiver's change notice on this handler's looper by calling onChanged with
 * an empty package name, whatever the message.
 */
package General.DownLoad.My;

import android.os.Handler;
import android.os.Message;

class ReceiverHandler extends Handler {

	final ApplicationReceiver receiver;

	ReceiverHandler(final ApplicationReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {

		if (receiver.listener != null) {
			receiver.listener.onChanged("");
		}

	}
}
