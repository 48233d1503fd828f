/*
 * Sets up the QQ SDK for an Activity and chooses between reusing a saved login and starting a
 * fresh authorization. The constructor reads the app id and scope from style attributes, creates
 * the Tencent instance and wraps it in a QQLogin that receives the authorization callbacks.
 * authorize and onActivityResult then both act on that shared Tencent instance. The lifecycle and
 * logout hooks are empty.
 */
package General.ThirdLogin.qq;

import General.ThirdLogin.LoginType;
import General.ThirdLogin.ThirdLoginListener;
import General.ThirdLogin.ThirdLoginPanel;
import General.ThirdLogin.ThirdLoginSession;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;

import app.general.lib.R;

import com.tencent.tauth.Tencent;

public class QQLoginProvider extends ThirdLoginSession {

    private String appId;
    private String scope;
    public Tencent tencent;
    public QQLogin listener3;

    public QQLoginProvider(Activity activity, ThirdLoginListener listener, int style) {

        super(activity, listener, style);
        //qq设置参数
        final TypedArray attributes = activity.obtainStyledAttributes(null, R.styleable.QQLogin, R.attr.qqLoginStyle, style);
        appId = attributes.getString(R.styleable.QQLogin_qqAppId);
        scope = attributes.getString(R.styleable.QQLogin_qqScope);
        attributes.recycle();
        if (tencent == null) {

            tencent = Tencent.createInstance(appId, activity.getApplicationContext());
        }
        if(listener3 == null) {
            
            listener3 = new QQLogin(activity, tencent, listener, style);
        }
    }

    @Override
    public void authorize() {

        // A valid SDK session with no saved login info is logged out before the check below.
        if (tencent.isSessionValid() && !ThirdLoginPanel.hasSavedLogin(activity)) {

            tencent.logout(activity);
        }
        // Saved info is reported at once, with no SDK login call, only when the session is valid
        // and saved info exists; otherwise a new login starts with the configured scope.
        if (tencent.isSessionValid() && ThirdLoginPanel.hasSavedLogin(activity)) {
            //如果用户已经登录，则使用之前的数据
            if (listener != null) {

                listener.onSuccess(ThirdLoginPanel.loadLoginInfo(activity, LoginType.QQ.name()));
            }
        } else {
            //如果用户没有登录，首先获取权限
            tencent.login(activity, scope, listener3);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void logout() {
 
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // The host Activity must forward its results here so the SDK can finish the authorization
        // started in authorize.
        if(tencent != null) {
               
                tencent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
