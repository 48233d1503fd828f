/*
 * Lets page script open a device camera, show its preview on a SurfaceView, stop it and take a
 * picture, with every state change made under this object's lock. startPreview opens a camera when
 * none is held and then posts CameraStartPreviewTask to bind the surface. stopPreview posts
 * CameraHideViewTask. Those tasks and CameraRestartTask read the package-private fields below. The
 * activity callbacks keep the preview in step with the page: onResume stops a running preview,
 * onCreateView restarts it after a delay, and onPause releases the camera and drops the web view.
 */
package General.multimedia;

import android.webkit.JavascriptInterface;

import General.Listener.ActivityCallbacks;
import General.View.WebView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPlugin implements ActivityCallbacks, Camera.ErrorCallback, Camera.PreviewCallback, SurfaceHolder.Callback {

	WebView webView;
	
	SurfaceView surfaceView;
	
	/**
	 * Null whenever no camera is held; the view tasks check it under the same lock before they
	 * touch any view.
	 */
	Camera camera;
	
	/**
	 * True from a started preview until stopPreview, takePicture or releaseCamera clears it;
	 * onResume leaves it true so that onCreateView can restart the preview.
	 */
	private boolean previewing = false;	
	
	/**
	 * Latest preview frame, replaced on every onPreviewFrame call; null until the first frame
	 * arrives.
	 */
	private byte[] previewData = null;
	
	@Override
	public void attachViews(WebView webview, SurfaceView surfaceView) {
		this.surfaceView = surfaceView;
		this.webView = webview;
	}
	
	@Override
	public String getPageUrl() {
		return "camera";
	}
	
	@Override
	public String getPageTitle() {
		return "Multimedia.Camera";
	}
	
	/************************************************
	 * CAMERA METHODS
	 *********************************************/
	
	@JavascriptInterface
	public void startPreview() {
		try {
			synchronized(this) {
				// Opens a camera only when none is held, so repeated calls reuse the open one.
				if(camera == null) openDefaultCamera();
				
				if(camera != null) {					
					// Posted rather than run here, so the surface is shown and bound to the camera
					// later, on the handler's thread, once that thread gets this lock.
					webView.handler.post(new CameraStartPreviewTask(this));
					camera.setPreviewCallback(this);
					camera.startPreview();
					previewing = true;
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void stopPreview() {
		try {		
			synchronized(this) {
				if(camera != null) {					
					webView.handler.post(new CameraHideViewTask(this));
					camera.stopPreview();
					previewing = false;
				}
			}	
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void takePicture(String callback) {
		synchronized(this) {			
			if(camera != null) {
					try {
						camera.takePicture(
							null, 
							null,
							new CameraPictureCallback(this));
						// The camera stops its preview when it takes a picture, so the flag is
						// cleared; the preview is not restarted here.
						previewing = false;
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
		}		
	}
	
	public Camera getCamera() {
		return camera;
	}
	
	public SurfaceView getSurfaceView() {
		return surfaceView;
	}
	
	public void openDefaultCamera() {
		// Asks for the front camera only when no back-facing camera exists; null makes openCamera
		// use the no-argument Camera.open().
		String camId = findBackCameraId() == -1 ? "front" : null;
		
		openCamera(camId);	
	}
	
	@SuppressLint({"NewApi", "NewApi"})
	public void openCamera(String camId) {
		try {
			synchronized(this) {
				// Releases any held camera first, so at most one camera is open at a time.
				if(camera != null) releaseCamera();
				
				if(camId != null && camId.equals("front")) {
					int id = findFrontCameraId();
					// Falls back to the back camera when there is no front one; if neither exists,
					// -1 is passed on to Camera.open.
					if(id == -1) id = findBackCameraId();
					
					camera = Camera.open(id);
					
				} else camera = Camera.open();
				
				if(camera != null)
					camera.lock();
				
				Display display = webView.getActivity().getWindowManager().getDefaultDisplay();
				Camera.Parameters cameraParams = camera.getParameters();
					
				boolean isCamWideScreen = false;
					
				Point cut = new Point(display.getWidth(), display.getHeight());
				// In portrait the display's width and height are swapped, so a 480x800 portrait
				// display gives the target (800, 480).
				if(webView.orientation == Configuration.ORIENTATION_PORTRAIT)
					cut = new Point(display.getHeight(), display.getWidth());
					// Runs in either orientation despite its indentation; isCamWideScreen is
					// false, so candidate sizes are compared unswapped.
					cut = choosePreviewSize(cameraParams, cut, isCamWideScreen);
					
				cameraParams.setPreviewSize(cut.x, cut.y);
				camera.setParameters(cameraParams);
							    
				camera.setErrorCallback(this);	
				
				if(webView.orientation == Configuration.ORIENTATION_PORTRAIT) {
					camera.setDisplayOrientation(90);
				}
			}				
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
				
	/**
	 * Picks the supported preview size whose aspect ratio is closest to screenResolution, among
	 * sizes of 76,800 to 384,000 pixels. It compares w*screenY with h*screenX, so no division is
	 * needed. For an 800x480 target, 640x480 scores |307200-384000| = 76800, while 800x480 scores
	 * 0 and is returned at once. If no size is in range, the camera's current preview size is
	 * returned.
	 */
	public Point choosePreviewSize(Camera.Parameters parameters, Point screenResolution,
			boolean isPortrait) {
			Point bestSize = null;
			int diff = Integer.MAX_VALUE;
			for (Camera.Size supportedPreviewSize : parameters.getSupportedPreviewSizes()) {
			  int pixels = supportedPreviewSize.height * supportedPreviewSize.width;
			  if (pixels < (320 * 240) || pixels > (800 * 480)) {
			    continue;
			  }
			  int supportedWidth;
			  int supportedHeight;
			  // When isPortrait is true, each candidate's width and height are swapped, both for
			  // the comparison and in the returned point.
			  if (isPortrait) {
			    supportedWidth = supportedPreviewSize.height;
			    supportedHeight = supportedPreviewSize.width;
			  } else {
			    supportedWidth = supportedPreviewSize.width;
			    supportedHeight = supportedPreviewSize.height;
			  }
			  int newDiff = Math.abs((supportedWidth * screenResolution.y) - (supportedHeight * screenResolution.x));
			  if (newDiff == 0) {
			    bestSize =  new Point(supportedWidth, supportedHeight);
			    break;
			  } else if (newDiff < diff) {
			    diff = newDiff;
			    bestSize = new Point(supportedWidth, supportedHeight);
			  }
			}
			if (bestSize == null) {
				Camera.Size defaultSize = parameters.getPreviewSize();
			  bestSize =  new Point(defaultSize.width, defaultSize.height);
			}
			return bestSize;
		}
	
	@SuppressWarnings("deprecation")
	private int findFrontCameraId() {
		Camera.CameraInfo ci = new Camera.CameraInfo();
		for (int i = 0 ; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, ci);
			if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) 
				return i;
		}
        return -1; // No front-facing camera found
	}
	
	@SuppressWarnings("deprecation")
	private int findBackCameraId() {
		Camera.CameraInfo ci = new Camera.CameraInfo();
		for (int i = 0 ; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, ci);
			if (ci.facing == Camera.CameraInfo.CAMERA_FACING_BACK) 
				return i;
		}
        return -1; // No back-facing camera found
	}
	
	public boolean isPreviewing() {
		return previewing;
	}
	
	@SuppressLint("NewApi")
	public void releaseCamera() {
		try {
			synchronized(this) {
				if(camera != null) {
					// Callbacks are cleared before stopping and releasing, so no frame or error is
					// delivered for a released camera; the field is nulled last, which makes the
					// view tasks skip their work.
					previewing = false;
					camera.setPreviewCallback(null);
					camera.setErrorCallback(null);
					camera.stopPreview();
					camera.unlock();
					camera.release();			
					
					camera = null;					
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/************************************************
	 * Keep synchronized with the webView activity
	 *********************************************/
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {}
	
	@Override
	public void onCreateView() {
		synchronized(this) {
			if(previewing && camera != null) {
				// Restarts the preview 200 ms later through CameraRestartTask, whose startPreview
				// call needs this same lock.
				webView.handler.postDelayed(new CameraRestartTask(this), 200);									
			}
		}
	}

	@Override
	public void onResume() {
		synchronized(this) {
			if(previewing && camera != null) {
				// Stops the preview but keeps previewing true, which is what lets onCreateView
				// restart it.
				camera.stopPreview();
			}
		}
	}

	@Override
	public void onPause() {
		synchronized(this) {
			// releaseCamera clears previewing, so a later onCreateView restarts nothing; nulling
			// webView makes CameraStartPreviewTask skip its work.
			releaseCamera();
			webView = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Keeps the buffer reference as given; getPreviewData returns this same array.
		previewData = data;
	}
	
	public byte[] getPreviewData() {
		return previewData;
	}

	@Override
	public void onNewIntent(Intent intent) {}

	@Override
	public void onError(int error, Camera camera) {
		Log.e("tag", "onError");
		// Releases only when the failing camera is the one currently held, so an error from a
		// camera that was already replaced leaves the current one open.
		if(camera == this.camera)
			releaseCamera();
	}

}
