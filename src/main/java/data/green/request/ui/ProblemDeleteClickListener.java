/*
 * Click handler for the delete button of ProblemDetailActivity. For answerers, the confirmation
 * dialog has an empty title and the delete question as its message. Its confirm listener is
 * ProblemDeleteConfirmListener, which sends the reset request.
 */
package data.green.request.ui;

import android.view.View;

import data.green.request.model.AppConfig;
import data.green.request2.R;

import General.View.DialogHelper;

/**
 * Answerers get a delete confirmation dialog, others the popup.
 */
class ProblemDeleteClickListener implements View.OnClickListener {
	final ProblemDetailActivity activity;
	
	ProblemDeleteClickListener(ProblemDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    if (AppConfig.isAnswerer()) {
            ProblemDeleteConfirmListener confirm = new ProblemDeleteConfirmListener(this);
            DialogHelper.createDialog(activity.hostActivity, "", activity.hostActivity.getString(R.string.re_del_title),
                    confirm, null).show();

        } else {
            activity.popupHelper.show();
        }
	}
}
