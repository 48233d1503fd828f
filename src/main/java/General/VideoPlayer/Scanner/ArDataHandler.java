/*
 * Hands a finished AR request's results to the scanner. It registers the play items first, then
 * queues the download tasks, using the arLoader that loadArData created.
 */
package General.VideoPlayer.Scanner;

import General.net.ResultHandler;

import android.os.Message;

class ArDataHandler extends ResultHandler {
	
	final VideoScannerActivity activity;
	
	ArDataHandler(VideoScannerActivity scannerActivity) {
		activity = scannerActivity;
	}
	
	@Override
	public void onMessage(Message msg) {
		activity.addPlayItems(activity.arLoader.getPlayItems());
		activity.processDownloads(activity.arLoader.getDownloadTasks());
	}
}
