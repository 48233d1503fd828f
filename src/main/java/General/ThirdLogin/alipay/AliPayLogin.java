/*
 * Bridges a login screen to the ThirdLoginListener. authorize opens the screen. onActivityResult
 * reads the returned Intent through AuthResult.fromIntent and copies its fields into a
 * ThirdLoginInfo tagged with the AliPay login type. It then calls onSuccess, onError or onCancel
 * depending on the result state. The lifecycle and logout hooks do nothing.
 */
package General.ThirdLogin.alipay;

import General.ThirdLogin.LoginType;
import General.ThirdLogin.ThirdLoginInfo;
import General.ThirdLogin.ThirdLoginListener;
import General.ThirdLogin.ThirdLoginSession;

import android.app.Activity;
import android.content.Intent;

import app.general.lib.TaoBaoActivity;

public class AliPayLogin extends ThirdLoginSession {

	public AliPayLogin(Activity activity, ThirdLoginListener listener, int style) {

		super(activity, listener, style);
	}
	
	@Override
	public void authorize() {

		TaoBaoActivity.startLogin(activity);//启动登录界面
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

		// Only a result whose request code and result code are both 66 is handled; any other pair
		// is ignored, so the host Activity must forward its results here.
		if(requestCode == 66 && resultCode == 66) {

			AuthResult result = AuthResult.fromIntent(data);
			//返回登录结果
			ThirdLoginInfo info = new ThirdLoginInfo();
			info.type = LoginType.AliPay.name();
			info.accessToken = result.accessToken;
			info.iconUrl = result.iconUrl;
			info.nickname = result.nickname;
			info.openId = result.openId;

			// A null listener, or a state other than the three constants, reports nothing. On
			// success every asterisk is stripped from the nickname before delivery, so "ab*c"
			// becomes "abc".
			if(listener != null && result.state == AuthResult.STATE_SUCCESS) {
				//返回成功消息
				info.nickname = info.nickname.replace("*", "");
				listener.onSuccess(info);
			} else if(listener != null && result.state == AuthResult.STATE_ERROR) {
				//返回错误消息
				listener.onError(result.error);
			} else if(listener != null && result.state == AuthResult.STATE_CANCEL) {
				//返回取消的消息
				listener.onCancel();
			}
		}
	}

}
