// Stand-in for the QQ connect SDK's Tencent: no QQ client or server is here, so there is never a
// session and a login ends with an error to its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return false;
	}

	public void logout(Context context) {
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError(-1, "no QQ client", null));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public String getAccessToken() {
		return null;
	}

	public String getOpenId() {
		return null;
	}

	public QQToken getQQToken() {
		return token;
	}
}
