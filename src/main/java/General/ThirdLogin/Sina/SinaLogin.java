package General.ThirdLogin.Sina;

import General.ThirdLogin.ThirdLoginListener;
import General.ThirdLogin.ThirdLoginSession;

import android.app.Activity;
import android.content.Intent;

import app.general.lib.R;

/**
 * 新浪微博登录。本应用没有新浪微博的登录SDK，所以登录以错误结束。
 */
public class SinaLogin extends ThirdLoginSession {

	public SinaLogin(Activity activity, ThirdLoginListener listener, int style) {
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
