/*
 * Long-pressing opens the activity's audio recorder; returning false reports the long click as not
 * consumed.
 */
package data.green.request.ui;

import android.view.View;

class ProblemLongClickListener implements View.OnLongClickListener {
	final ProblemDetailActivity activity;
	
	ProblemLongClickListener(ProblemDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		activity.audioRecorder.show();
		return false;
	}
}
