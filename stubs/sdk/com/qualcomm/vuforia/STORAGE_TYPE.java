// Stand-in for the Vuforia SDK's STORAGE_TYPE (see Vuforia): where DataSet.load finds the file.
package com.qualcomm.vuforia;

public class STORAGE_TYPE {
	public static final int STORAGE_APPRESOURCE = 1;
	public static final int STORAGE_ABSOLUTE = 2;
}
