// Stand-in for the Vuforia AR SDK (not served by any registry). There is no camera or image
// recognition here: CameraDevice delivers a frame to the registered callback on the main thread
// while it is started, and a target counts as seen when the still image given through
// com.qualcomm.ar.pl.Bmp2YUV is named after it (see ObjectTracker).
package com.qualcomm.vuforia;

import android.app.Activity;
import android.content.Context;

public class Vuforia {

	public interface UpdateCallbackInterface {
		void Vuforia_onUpdate(State state);
	}

	static Context context;
	private static UpdateCallbackInterface callback;

	/** The activity's assets hold the data sets loaded with STORAGE_APPRESOURCE. */
	public static void setInitParameters(Activity activity) {
		context = activity.getApplicationContext();
	}

	public static boolean requiresAlpha() {
		return false;
	}

	public static void registerCallback(UpdateCallbackInterface updateCallback) {
		callback = updateCallback;
	}

	static void update(State state) {
		if (callback != null) {
			callback.Vuforia_onUpdate(state);
		}
	}
}
