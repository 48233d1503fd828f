// Stand-in for the Alibaba SDK's login service: no Taobao client or server is here, so a login
// ends with a failure to its callback.
package com.alibaba.sdk.android.login;

import android.app.Activity;

import com.alibaba.sdk.android.login.callback.LoginCallback;

public class LoginService {

	public void showLogin(Activity activity, LoginCallback callback) {
		callback.onFailure(-1, "no Taobao server");
	}
}
