/*
 * After the comment request returns, it stores the reply's PushMessage as the detail request's
 * info and then calls the activity's refreshIfFinished.
 */
package data.green.request.ui;

import android.os.Message;

import data.green.request.model.PushMessage;
import General.net.ResultHandler;

class ProblemCommentHandler extends ResultHandler {
	final ProblemDetailActivity activity;
	
	ProblemCommentHandler(ProblemDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMessage(Message msg) {
		activity.detailRequest.info = (PushMessage) msg.obj;
		activity.refreshIfFinished();
	}
}
