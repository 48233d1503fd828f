/*
 * Handler for the reset broadcast: if the receiver has a change callback, it is notified with an
 * empty string.
 */
package data.green.profile.ui.my;

import android.os.Handler;
import android.os.Message;

class ResetInfoHandler extends Handler {
	
	final ResetInfoReceiver receiver;

	ResetInfoHandler (ResetInfoReceiver $) {
		receiver = $;
	}

	@Override
	public void handleMessage(Message message) {
		if (receiver.callback != null) {
			// The null check lets a receiver be built without a callback.
			receiver.callback.onChanged("");
		}
	}

}
