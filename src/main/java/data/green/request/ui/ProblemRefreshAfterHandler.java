/*
 * After a reload, it rebinds ProblemDetailActivity in this order: the problem detail, the list
 * adapter for the given view, the keyboard helper's push info, and finally refreshIfFinished.
 */
package data.green.request.ui;

import android.os.Message;
import android.view.View;

import General.net.ResultHandler;

class ProblemRefreshAfterHandler extends ResultHandler {
	final ProblemDetailActivity activity;
	private final View view;
	
	ProblemRefreshAfterHandler(ProblemDetailActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onMessage(Message msg) {
        activity.bindProblemDetail();
        activity.showAdapter(view);
        activity.keyboardHelper.showPush(activity.detailRequest.info);
        activity.refreshIfFinished();
	}
}
