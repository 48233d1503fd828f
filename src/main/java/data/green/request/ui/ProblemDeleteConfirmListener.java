/*
 * Confirm button of the delete dialog: it builds a TeacherResetRequest for the activity's
 * problemId, stores it in the activity's sendRequest field and starts it. The reply goes to
 * ProblemDeleteResultHandler.
 */
package data.green.request.ui;

import android.content.DialogInterface;

import data.green.request.api.TeacherResetRequest;

class ProblemDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ProblemDeleteClickListener owner;
	
	ProblemDeleteConfirmListener(ProblemDeleteClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        owner.activity.sendRequest =
                new TeacherResetRequest(owner.activity.hostActivity, new ProblemDeleteResultHandler(this), owner.activity.problemId);
        owner.activity.sendRequest.connectionHttp(true);
	}
}
