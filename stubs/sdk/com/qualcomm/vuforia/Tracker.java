// Stand-in for the Vuforia SDK's Tracker (see Vuforia): a tracker reports targets only while started.
package com.qualcomm.vuforia;

public class Tracker {

	volatile boolean started;

	public boolean start() {
		started = true;
		return true;
	}

	public void stop() {
		started = false;
	}
}
