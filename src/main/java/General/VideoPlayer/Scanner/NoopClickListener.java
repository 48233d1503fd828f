/*
 * Does nothing on click; it gives the info button a listener with no action.
 */
package General.VideoPlayer.Scanner;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	
	final VideoScannerActivity activity;
	
	NoopClickListener(VideoScannerActivity scannerActivity) {
		activity = scannerActivity;
	}
	
	@Override
	public void onClick(View v) {
	}
}
