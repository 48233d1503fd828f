/*
 * Runs the QQ login in two steps after the SDK's authorization. As the authorization listener it
 * stores the SDK's access token and open id. When results are enabled, it then fetches the user
 * profile through a separate QQListener and merges nickname, icon and sex into the inherited info.
 * Each authorization callback does nothing once the task is cancelled.
 */
package General.ThirdLogin.qq;

import General.ThirdLogin.LoginType;
import General.ThirdLogin.ThirdLoginListener;
import General.ThirdLogin.ThirdLoginTask;

import android.content.Context;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLogin extends ThirdLoginTask implements IUiListener {
    
    /**
     * A separate listener is needed because this class's own IUiListener methods already answer
     * the authorization; profile responses are routed here instead.
     */
    IUiListener listener2 = new QQListener(this);
    private Tencent tencent;
    private UserInfo userInfo;
    
    public QQLogin(Context context, Tencent tencent, ThirdLoginListener listener, int style) {
        
        super(context, listener, LoginType.QQ.name(), style);
        this.tencent = tencent;
    }

    @Override
    public void onComplete(Object in_values) {
        
        if(!isCancelled()) {
            
            // Tokens are read from the Tencent instance, not from in_values.
            setTokens(tencent.getAccessToken(), tencent.getOpenId());
            
            if(isResultsEnabled()) {
                
                showProgress();
                start();
            } else {
                
                notifySuccess();
            }
        }
    }

    @Override
    public void onError(UiError uiError) {

        if(!isCancelled()) {
            
            sendError(uiError.errorMessage);
        }
    }

    @Override
    public void onCancel() {

        if(!isCancelled()) {
            
            sendCancel();
        }
    }

    @Override
    public void start() {

        if(tencent != null && tencent.isSessionValid()) {

            // UserInfo is built on the first start that has a valid session and is reused
            // afterwards.
            if(userInfo == null) {
 
                userInfo = new UserInfo(context, tencent.getQQToken());
            }
            userInfo.getUserInfo(listener2);
        } else {

            // Without a Tencent instance or a valid session, no profile is requested and
            // notifySuccess is called directly.
            notifySuccess();
        }
    }

    @Override
    public void handleResponse(Object in_values) {
        
        try {
            
            JSONObject response = (JSONObject)in_values;
            if(response.has("nickname")) {

                info.nickname = response.getString("nickname");
            }
            if(response.has("figureurl")) {
                info.iconUrl = response.getString("figureurl_qq_2");
            }
            if(response.has("gender")) {
                String gender = response.getString("gender");
                // A gender equal to the literal gives sex 1, and any other value, null included,
                // gives 2. A missing key leaves sex untouched.
                if(gender != null && gender.equals("男")) {

                    info.sex = 1;
                } else {

                    info.sex = 2;
                }
            }
        } catch (Exception e) {

            // Any cast or parse failure is only logged, and fields set before it stay in place.
            e.printStackTrace();
        }
    }
}
