package data.green.ui.wall;

import android.os.Handler;
import android.os.Message;

import app.general.lib.CropImageActivity;

class CropHandler extends Handler {

	final CropImageActivity activity;

	CropHandler(CropImageActivity cropimageactivity) {
		super();
		activity = cropimageactivity;
	}

	@Override
	public void handleMessage(Message message) {
		// 2000 shows the loading view; 2001 cancels a pending 2000 and hides it, so a quick finish
		// never flashes the spinner.
		switch (message.what) {
		default:
			break;

		case 2000: {
			// 0 is View.VISIBLE.
			activity.progressBar.setVisibility(0);
			break;
		}

		case 2001: {
			activity.handler.removeMessages(2000);
			// 4 is View.INVISIBLE.
			activity.progressBar.setVisibility(4);
			break;
		}
		}
	}
}
