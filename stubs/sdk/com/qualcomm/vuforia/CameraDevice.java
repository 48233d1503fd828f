// Stand-in for the Vuforia SDK's CameraDevice (see Vuforia): no camera here. While started it hands
// the tracker one frame every FRAME_MS on the main thread, the still image set through
// com.qualcomm.ar.pl.Bmp2YUV if any, and passes the tracking state to the registered callback.
package com.qualcomm.vuforia;

import android.os.Handler;
import android.os.Looper;

import com.qualcomm.ar.pl.Bmp2YUV;

public class CameraDevice {

	public static final class CAMERA {
		public static final int CAMERA_DEFAULT = 0;
		public static final int CAMERA_BACK = 1;
		public static final int CAMERA_FRONT = 2;
	}

	public static final class FOCUS_MODE {
		public static final int FOCUS_MODE_CONTINUOUSAUTO = 2;
	}

	public static final long FRAME_MS = 100;
	private static final CameraDevice instance = new CameraDevice();
	private Handler handler;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			Vuforia.update(ObjectTracker.track(Bmp2YUV.getPath()));
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public static CameraDevice getInstance() {
		return instance;
	}

	public boolean init(int camera) {
		return true;
	}

	public boolean start() {
		stop();
		handler = new Handler(Looper.getMainLooper());
		handler.post(frame);
		return true;
	}

	public boolean stop() {
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
		return true;
	}

	public boolean deinit() {
		return true;
	}

	public boolean setFocusMode(int focusMode) {
		return true;
	}

	/** There is no flash to turn on. */
	public boolean setFlashTorchMode(boolean on) {
		return false;
	}
}
