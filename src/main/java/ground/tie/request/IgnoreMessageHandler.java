/*
 * Result handler whose onMessage does nothing, so outcomes are dropped.
 */
package ground.tie.request;

import General.net.ResultHandler;

import android.os.Message;

class IgnoreMessageHandler extends ResultHandler {

	@Override
	public void onMessage(Message msg) {
	}

}
