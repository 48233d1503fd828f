// Stand-in for the Vuforia SDK's TrackableResult (see Vuforia): one target seen in a frame.
package com.qualcomm.vuforia;

public class TrackableResult {

	private final Trackable trackable;

	TrackableResult(Trackable trackable) {
		this.trackable = trackable;
	}

	public Trackable getTrackable() {
		return trackable;
	}
}
