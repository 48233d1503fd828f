package ground.tie.request;

import General.net.ResultHandler;

import android.os.Message;

/**
 * Handler that ignores every result message, used for background profile updates.
 */
class SilentMessageHandler extends ResultHandler {

	@Override
	public void onMessage(Message msg) {
	}
	
}
