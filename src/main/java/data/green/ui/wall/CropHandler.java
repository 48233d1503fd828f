/*
 * Drives a crop screen's progress bar from messages posted to its handler: what 2000 shows the
 * bar, and what 2001 drops any still-queued 2000 message and then hides the bar.
 */
package data.green.ui.wall;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.general.lib.CropImageActivity;

class CropHandler extends Handler {

	final CropImageActivity activity;

	CropHandler(CropImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 2000: {
			activity.progressBar.setVisibility(View.VISIBLE);
			break;
		}

		case 2001: {
			// Removing queued 2000 messages first keeps a late show message from making the bar
			// visible again after it was hidden.
			activity.handler.removeMessages(2000);
			activity.progressBar.setVisibility(View.INVISIBLE);
			break;
		}
		}
	}
}
