// Stand-in for Umeng social's config (obfuscated member names kept as the app calls them): it
// keeps the single sign-on handlers by request code; platform registrations need no keys here.
package com.umeng.socialize.bean;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {

	private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();

	/** Sets a single sign-on handler. */
	public void d(UMSsoHandler handler) {
		ssoHandlers.put(handler.requestCode, handler);
	}

	/** The single sign-on handler for an activity request code, or null. */
	public UMSsoHandler a(int requestCode) {
		return ssoHandlers.get(requestCode);
	}

	/** Registers a platform client (Twitter). */
	public void a(Activity activity, g platform, String clientPackage, boolean sso) {
	}

	/** Registers WeChat with an app id and the url the post links to. */
	public void a(Activity activity, String appId, String url) {
	}

	/** Registers WeChat moments with an app id and the url the post links to. */
	public void b(Activity activity, String appId, String url) {
	}
}
