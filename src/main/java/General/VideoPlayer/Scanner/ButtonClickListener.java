/*
 * One click listener shared by the photograph-mode buttons, which it tells apart by identity
 * against the activity's fields. Scan and gallery turn photograph mode on before opening the
 * camera or the gallery through the crop helper. Back closes the activity, and photo-off leaves
 * photograph mode.
 */
package General.VideoPlayer.Scanner;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	
	final  VideoScannerActivity activity;
	
	ButtonClickListener(VideoScannerActivity scannerActivity) {
		activity = scannerActivity;
	}
	
	@Override
	public void onClick(View view) {
		if (view == activity.scanButton) {
			activity.enablePhotographMode();
			if (activity.cropHelper != null) {
				activity.cropHelper.openCamera();
			}
		} else if (view == activity.backButton) {
			activity.finish();
		} else if (view == activity.galleryButton) {
			activity.enablePhotographMode();
			if (activity.cropHelper != null) {
				activity.cropHelper.openGallery();
			}
		} else if (view == activity.photoOffButton) {
			activity.disablePhotographMode();
		}
	}
}
