package General.VideoPlayer.Scanner;

/**
 * Runs a while after a photo was shown to the scanner: a photo that showed no AR target goes on as
 * an image (onImageReady).
 */
class PhotoTimeoutRunnable implements Runnable {

	final VideoScannerActivity activity;

	PhotoTimeoutRunnable(VideoScannerActivity scannerActivity) {
		activity = scannerActivity;
	}

	@Override
	public void run() {
		if (!activity.targetRecognized) {
			activity.onImageReady();
		}
	}
}
