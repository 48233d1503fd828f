package General.ThirdLogin.WeiXin;

import General.ThirdLogin.ThirdLoginListener;
import General.ThirdLogin.ThirdLoginSession;

import android.app.Activity;
import android.content.Intent;

import app.general.lib.R;

/**
 * 微信登录。微信的授权结果要经由应用的 wxapi 回调界面返回，本应用没有该界面和微信的登录SDK，所以登录以错误结束。
 */
public class WeiXinLogin extends ThirdLoginSession {

	public WeiXinLogin(Activity activity, ThirdLoginListener listener, int style) {
		super(activity, listener, style);
	}

	@Override
	public void authorize() {
		if (listener != null) {
			listener.onError(activity.getString(R.string.error_login));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void logout() {
	}
}
