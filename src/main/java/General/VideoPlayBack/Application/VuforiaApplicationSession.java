package General.VideoPlayBack.Application;

import android.app.Activity;
import android.os.Handler;

import com.qualcomm.vuforia.CameraDevice;
import com.qualcomm.vuforia.State;
import com.qualcomm.vuforia.Vuforia;

/**
 * Runs the AR session of one activity: initialises Vuforia and the tracker (after the activity's
 * onCreate has returned), starts and stops the camera, and hands each camera frame's tracking
 * state to the callbacks.
 */
public class VuforiaApplicationSession implements Vuforia.UpdateCallbackInterface {

	final ArCallbacks callbacks;
	private boolean started = false;
	private boolean restartOnResume = false;
	private int camera = CameraDevice.CAMERA.CAMERA_DEFAULT;

	public VuforiaApplicationSession(ArCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void initAR(Activity activity, int screenOrientation) {
		activity.setRequestedOrientation(screenOrientation);
		Vuforia.setInitParameters(activity);
		new Handler(activity.getMainLooper()).post(new InitARTask(this));
	}

	public void startAR(int camera) throws ScannerException {
		this.camera = camera;
		if (!CameraDevice.getInstance().init(camera) || !CameraDevice.getInstance().start()) {
			throw new ScannerException("Unable to start the camera.");
		}
		Vuforia.registerCallback(this);
		callbacks.startTracking();
		CameraDevice.getInstance().setFocusMode(CameraDevice.FOCUS_MODE.FOCUS_MODE_CONTINUOUSAUTO);
		started = true;
	}

	public void resumeAR() throws ScannerException {
		if (started || restartOnResume) {
			startAR(camera);
		}
	}

	public void stopAR() throws ScannerException {
		restartOnResume = started;
		started = false;
		callbacks.stopTracking();
		CameraDevice.getInstance().stop();
		CameraDevice.getInstance().deinit();
	}

	/** Stops the camera and starts it again. */
	public void resetCamera() throws ScannerException {
		CameraDevice.getInstance().stop();
		if (!CameraDevice.getInstance().start()) {
			throw new ScannerException("Unable to restart the camera.");
		}
	}

	public void deinitAR() throws ScannerException {
		callbacks.destroyDataSets();
		callbacks.deinitTracker();
		Vuforia.registerCallback(null);
	}

	public boolean isARRunning() {
		return started;
	}

	/** The camera stand-in draws no video background, so nothing is laid out again. */
	public void onConfigurationChanged() {
	}

	@Override
	public void Vuforia_onUpdate(State state) {
		callbacks.onTrackingUpdate(state);
	}
}
