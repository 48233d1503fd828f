// Stand-in for the Umeng push SDK's tracker: message clicks are reported to Umeng's statistics
// server, which is not here.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

public class UTrack {

	private static final UTrack instance = new UTrack();

	public static UTrack getInstance(Context context) {
		return instance;
	}

	public void trackMsgClick(a_2 msg) {
	}
}
