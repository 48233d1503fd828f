/*
 * Stores the reply's PushMessage as the detail request's info and passes it to the keyboard
 * helper, without calling any other refresh on the page.
 */
package data.green.request.ui;

import android.os.Message;

import data.green.request.model.PushMessage;
import General.net.ResultHandler;

class ProblemRefreshHandler extends ResultHandler {
	final ProblemDetailActivity activity;
	
	ProblemRefreshHandler(ProblemDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMessage(Message msg) {
		activity.detailRequest.info = (PushMessage) msg.obj;
		activity.keyboardHelper.showPush(activity.detailRequest.info);
	}
}
