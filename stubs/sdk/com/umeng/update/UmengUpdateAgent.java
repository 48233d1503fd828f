// Stand-in for Umeng's update agent: its update server is not here, so no newer version is ever
// found (called members only).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}
}
