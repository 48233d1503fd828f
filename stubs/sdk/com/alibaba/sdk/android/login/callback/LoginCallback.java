// Stand-in for the Alibaba SDK's login callback (called members only).
package com.alibaba.sdk.android.login.callback;

import com.alibaba.sdk.android.session.model.Session;

public interface LoginCallback {

	void onSuccess(Session session);

	void onFailure(int code, String message);
}
