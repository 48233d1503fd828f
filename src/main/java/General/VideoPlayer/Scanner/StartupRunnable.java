/*
 * Polls every 100 ms on the UI handler until the Vuforia session exists, then calls startLoading
 * once and stops reposting.
 */
package General.VideoPlayer.Scanner;

class StartupRunnable implements Runnable {

	final  VideoScannerActivity activity;
	
	StartupRunnable(VideoScannerActivity scannerActivity) {
		activity = scannerActivity;
	}
	
	@Override
	public void run() {
		if (activity.vuforiaSession != null) {
			activity.startLoading();
		} else {
			activity.uiHandler.postDelayed(this, 100);
		}
	}
}
