/*
 * Finishes the scanner activity on a close-button click, with no other cleanup of its own.
 */
package General.VideoPlayer.Scanner;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final VideoScannerActivity activity;
	
	CloseClickListener(VideoScannerActivity scannerActivity) {
		activity = scannerActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
