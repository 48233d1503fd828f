// Stand-in for the Umeng push SDK's registrar: the registration id is kept in local preferences.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	static final String PREFS = "umeng_push";
	static final String KEY_ID = "registration_id";

	public static boolean isRegistered(Context context) {
		return getRegistrationId(context).length() > 0;
	}

	static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
	}
}
