/*
 * Turns the login outcome into an AuthResult, returns it under result code 66 and finishes the
 * activity. State 1 carries the error message; state 0 carries the user's nickname, avatar and
 * credentials.
 */
package app.general.lib;

import General.ThirdLogin.alipay.AuthResult;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;

class TaoBaoLoginCallback implements LoginCallback {
    final TaoBaoActivity activity;

    TaoBaoLoginCallback(TaoBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String msg) {
        AuthResult res = new AuthResult();
        res.state = 1;
        res.error = msg;

        activity.setResult(66, res.toIntent());
        activity.finish();
    }

    @Override
    public void onSuccess(Session session) {
        AuthResult res = new AuthResult();
        res.state = 0;
        res.nickname = session.getUser().nick;
        res.iconUrl = session.getUser().avatarUrl;
        // The session's user id becomes openId, and its authorization code is passed on as
        // accessToken.
        res.openId = session.getUserId();
        res.accessToken = session.getAuthorizationCode();

        activity.setResult(66, res.toIntent());
        activity.finish();
    }
}
