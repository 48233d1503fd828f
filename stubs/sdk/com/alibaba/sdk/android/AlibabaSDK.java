// Stand-in for the Alibaba SDK's entry: init needs no key here and always succeeds; the login
// service it gives is the stand-in LoginService.
package com.alibaba.sdk.android;

import android.app.Activity;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;

public class AlibabaSDK {

	public static void asyncInit(Activity activity, InitResultCallback callback) {
		callback.onSuccess();
	}

	@SuppressWarnings("unchecked")
	public static <T> T getService(Class<T> serviceClass) {
		return serviceClass == LoginService.class ? (T) new LoginService() : null;
	}
}
