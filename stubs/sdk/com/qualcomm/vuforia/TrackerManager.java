// Stand-in for the Vuforia SDK's TrackerManager (see Vuforia): holds the one object tracker.
package com.qualcomm.vuforia;

public class TrackerManager {

	private static final TrackerManager instance = new TrackerManager();
	ObjectTracker tracker;

	public static TrackerManager getInstance() {
		return instance;
	}

	public Tracker initTracker(int type) {
		if (tracker == null) {
			tracker = new ObjectTracker();
		}
		return tracker;
	}

	public Tracker getTracker(int type) {
		return tracker;
	}

	public boolean deinitTracker(int type) {
		tracker = null;
		return true;
	}
}
