/*
 * Forwards a capture-button click to the activity's capture, which sets a capture rectangle
 * covering the whole view.
 */
package General.VideoPlayer.Scanner;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {
	
	final VideoScannerActivity activity;
	
	CaptureClickListener(VideoScannerActivity scannerActivity) {
		activity = scannerActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.capture();
	}
}
