// Stand-in for the Vuforia SDK's ObjectTracker (see Vuforia): no recognition engine. A target of an
// active data set is seen when the file name of the still image shown to the camera contains the
// target's name (e.g. "subject2.jpg" shows target "subject2").
package com.qualcomm.vuforia;

import java.io.File;
import java.util.ArrayList;

public class ObjectTracker extends Tracker {

	private final ArrayList<DataSet> active = new ArrayList<DataSet>();

	public static int getClassType() {
		return 1;
	}

	public DataSet createDataSet() {
		return new DataSet();
	}

	public synchronized boolean activateDataSet(DataSet dataSet) {
		return active.add(dataSet);
	}

	public synchronized boolean deactivateDataSet(DataSet dataSet) {
		return active.remove(dataSet);
	}

	public boolean destroyDataSet(DataSet dataSet) {
		return !active.contains(dataSet);
	}

	public synchronized DataSet getActiveDataSet() {
		return active.isEmpty() ? null : active.get(active.size() - 1);
	}

	/** The state of one camera frame showing the image at this path (null: nothing shown). */
	static State track(String imagePath) {
		State state = new State();
		ObjectTracker tracker = TrackerManager.getInstance().tracker;
		if (tracker == null || !tracker.started || imagePath == null) {
			return state;
		}
		String shown = new File(imagePath).getName();
		synchronized (tracker) {
			for (DataSet dataSet : tracker.active) {
				for (String name : dataSet.targets) {
					if (shown.contains(name)) {
						state.results.add(new TrackableResult(new ImageTarget(name)));
					}
				}
			}
		}
		return state;
	}
}
