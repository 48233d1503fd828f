/*
 * Base for one provider's login flow. ThirdLoginPanel creates a subclass, calls authorize to start
 * it, then forwards lifecycle and activity-result calls; results go to listener.
 */
package General.ThirdLogin;

import android.app.Activity;
import android.content.Intent;

import app.general.lib.R;

/**
 * 第三方登录方式的抽象基类
 */
public abstract class ThirdLoginSession {

	public Activity activity;
	public ThirdLoginListener listener;
	private int styleRes;

	public ThirdLoginSession(Activity activity) {
		this(activity, R.style.ThirdLoginStyle);
	}
	public ThirdLoginSession(Activity activity, int styleRes) {
		this(activity, null, styleRes);
	}
	public ThirdLoginSession(Activity activity, ThirdLoginListener listener) {
		this(activity, listener, R.style.ThirdLoginStyle);
	}
	/**
	 * Every constructor chains here; the defaults are ThirdLoginStyle and a null listener.
	 */
	public ThirdLoginSession(Activity activity, ThirdLoginListener listener, int styleRes) {
		this.activity = activity;
		this.listener = listener;
		this.styleRes = styleRes;
	}
	public abstract void authorize();
	public abstract void onActivityResult(int requestCode, int resultCode, Intent intent);
	public abstract void onDestroy();
	public abstract void onResume();
	public abstract void onPause();
	public abstract void logout();
}
