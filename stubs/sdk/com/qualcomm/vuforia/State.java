// Stand-in for the Vuforia SDK's State (see Vuforia): the targets seen in one camera frame.
package com.qualcomm.vuforia;

import java.util.ArrayList;

public class State {

	final ArrayList<TrackableResult> results = new ArrayList<TrackableResult>();

	public int getNumTrackableResults() {
		return results.size();
	}

	public TrackableResult getTrackableResult(int index) {
		return results.get(index);
	}
}
