/*
 * Runnable that CameraPlugin.stopPreview posts to the web view's handler; holding the plugin's
 * lock, it hides the camera surface and resets the web view background color, but only while a
 * camera is still held.
 */
package General.multimedia;

import android.annotation.SuppressLint;
import android.view.SurfaceView;

class CameraHideViewTask implements Runnable {

	final CameraPlugin owner;
	
	CameraHideViewTask(CameraPlugin target) {
		this.owner = target;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void run() {
		synchronized(owner) {
			if(owner.camera != null) {
				owner.surfaceView.setVisibility(SurfaceView.GONE);
				owner.webView.setBackgroundColor(android.R.color.white);
			}
		}
	}
}
