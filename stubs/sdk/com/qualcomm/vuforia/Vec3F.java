// Stand-in for the Vuforia SDK's Vec3F (see Vuforia): three floats.
package com.qualcomm.vuforia;

public class Vec3F {

	private float[] data = new float[3];

	public void setData(float[] data) {
		this.data = data;
	}
}
