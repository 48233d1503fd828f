package General.VideoPlayBack.Application;

import com.qualcomm.vuforia.State;

/**
 * What the AR session asks of its activity: the tracker and its data sets, and the results of
 * initialisation and of each tracked camera frame.
 */
public interface ArCallbacks {
	boolean initTracker();

	boolean loadDataSets();

	boolean startTracking();

	boolean stopTracking();

	boolean destroyDataSets();

	boolean deinitTracker();

	void onInitARDone(ScannerException e);

	void onTrackingUpdate(State state);
}
