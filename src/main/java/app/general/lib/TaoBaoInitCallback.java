/*
 * Handles the SDK's initialization result. Success goes on to login. Failure returns an AuthResult
 * with state 1 and the message under result code 66, then finishes the activity.
 */
package app.general.lib;

import General.ThirdLogin.alipay.AuthResult;

import com.alibaba.sdk.android.callback.InitResultCallback;

class TaoBaoInitCallback implements InitResultCallback {
    final TaoBaoActivity activity;

    TaoBaoInitCallback(TaoBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.performLogin();
    }

    @Override
    public void onFailure(int code, String msg) {
        AuthResult res = new AuthResult();
        res.state = 1;
        res.error = msg;

        activity.setResult(66, res.toIntent());
        activity.finish();
    }
}
