// Stand-in for the Vuforia camera plug-in class Bmp2YUV (not served by any registry): the app hands
// it the path of a still image, which the stand-in camera (com.qualcomm.vuforia.CameraDevice) shows
// the tracker in place of camera frames until the path is cleared.
package com.qualcomm.ar.pl;

public class Bmp2YUV {

	private static volatile String path;

	public static void setPath(String imagePath) {
		path = imagePath;
	}

	public static void clearPath() {
		path = null;
	}

	public static String getPath() {
		return path;
	}
}
