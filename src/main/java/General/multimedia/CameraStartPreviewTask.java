/*
 * Runnable that CameraPlugin.startPreview posts; under the plugin's lock, it shows the surface,
 * sets it as the camera's preview display and redraws the web view.
 */
package General.multimedia;

import android.view.SurfaceView;

import java.io.IOException;

class CameraStartPreviewTask implements Runnable {

	final CameraPlugin owner;
	
	CameraStartPreviewTask(CameraPlugin target) {
		this.owner = target;
	}
	
	@Override
	public void run() {
		synchronized(owner) {
			// Does nothing if the camera was released, or onPause cleared webView, before this
			// task ran.
			if(owner.camera != null && owner.webView != null) {
				owner.surfaceView.setVisibility(SurfaceView.VISIBLE);				
				try {
					owner.camera.setPreviewDisplay(owner.surfaceView.getHolder());
				} catch(IOException e) {
					e.printStackTrace();
				}					
				owner.webView.invalidate();
			}
		}
	}
}
