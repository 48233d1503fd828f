/*
 * Passes every touch on the view to the Comment audio recorder dialog. It returns false so the
 * view still handles the event.
 */
package ground.tie.ui;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {
	final Comment comment;

	CommentTouchListener(Comment commentActivity) {
		comment = commentActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		comment.audioRecorderDialog.handleTouch(v, event);
		return false;
	}
}
