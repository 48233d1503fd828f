/*
 * A long press opens the Comment screen's audio recorder. Returning false leaves the long click
 * unconsumed.
 */
package ground.tie.ui;

import android.view.View;

class CommentLongClickListener implements View.OnLongClickListener {
	final Comment comment;

	CommentLongClickListener(Comment commentActivity) {
		comment = commentActivity;
	}

	@Override
	public boolean onLongClick(View v) {
		comment.showAudioRecorder();
		return false;
	}
}
