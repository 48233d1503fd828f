/*
 * Forwards every touch on the view to the activity's audio recorder and returns false, so the
 * view's own touch handling still runs.
 */
package data.green.request.ui;

import android.view.MotionEvent;
import android.view.View;

class ProblemTouchListener implements View.OnTouchListener {
	final ProblemDetailActivity activity;
	
	ProblemTouchListener(ProblemDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    activity.audioRecorder.handleTouch(v, event);
	    return false;
	}
}
