// Stand-in for Umeng social's YiXin handler (obfuscated names kept as the app calls them).
package com.umeng.socialize.controller;

import android.app.Activity;

public class f {

	public f(Activity activity, String appId) {
	}

	public f(Activity activity, String appId, boolean circle) {
	}

	/** Shows a loading dialog while posting. */
	public void a(boolean loadingDialog) {
	}

	/** Adds YiXin to the platforms of the share service. */
	public void f() {
	}

	/** The url the post links to. */
	public void a(String url) {
	}
}
