/*
 * Result callback for PushService's request: whatever message arrives, it stops the service it was
 * built with.
 */
package data.green.request.receiver;

import General.net.ResultHandler;

import android.os.Message;

class PushServiceHandler extends ResultHandler {

	final PushService pushService;

	PushServiceHandler(PushService pushService) {
		this.pushService = pushService;
	}

	@Override
	public void onMessage(Message msg) {
		PushService.stopPushService(this.pushService);
	}
}
