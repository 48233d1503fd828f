/*
 * Sets the activity's hideButtons flag before calling hideControls and hideButtons, because
 * hideButtons does nothing while that flag is false.
 */
package General.VideoPlayer.Scanner;

import android.view.View;

class HideButtonsClickListener implements View.OnClickListener {
	
	final VideoScannerActivity activity;
	
	HideButtonsClickListener(VideoScannerActivity scannerActivity) {
		activity = scannerActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.hideButtons = true;
		activity.hideControls();
		activity.hideButtons();
	}
}
