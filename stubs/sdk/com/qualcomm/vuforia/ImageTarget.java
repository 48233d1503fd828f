// Stand-in for the Vuforia SDK's ImageTarget (see Vuforia): an image target of a data set.
package com.qualcomm.vuforia;

public class ImageTarget extends Trackable {

	ImageTarget(String name) {
		super(name);
	}
}
