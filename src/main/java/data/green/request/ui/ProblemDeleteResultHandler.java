/*
 * Handles the reset reply: it raises today's count, shows a toast with how many remain and closes
 * the detail screen.
 */
package data.green.request.ui;

import android.os.Message;

import data.green.request2.R;

import General.net.ResultHandler;
import General.util.Logger;

class ProblemDeleteResultHandler extends ResultHandler {
	final ProblemDeleteConfirmListener owner;
	
	ProblemDeleteResultHandler(ProblemDeleteConfirmListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onMessage(Message msg) {
		AnswerQuotaHelper.incrementTodayCount(owner.owner.activity.hostActivity);
		
		// Read after the increment and clamped at zero: a count of 1 gives 2, while a count of 4
		// gives -1 and shows 0.
		int left = 3 - AnswerQuotaHelper.getTodayCount(owner.owner.activity.hostActivity);
		if(left < 0) left = 0;
		Logger.showToast(owner.owner.activity.hostActivity, owner.owner.activity.hostActivity.getString(R.string.re_del_info_title, left));
		
        // Finishing the host activity closes the detail page once the toast is queued.
        owner.owner.activity.hostActivity.finish();
	}
}
