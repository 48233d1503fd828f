// Stand-in for Umeng social's single sign-on handler: a platform's sign-on answers through the
// activity result with this handler's request code.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public final int requestCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	/** Hands over the activity result of the sign-on; no platform client answers here. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
