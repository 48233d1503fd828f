package General.ThirdLogin.Sina.util;

import android.app.Activity;

/**
 * 新浪微博登录的缓存
 */
public class SinaCacheUtils {

	/**
	 * SinaLogin keeps no token of its own, so there is nothing to clear beside the panel's saved
	 * login.
	 */
	public static void clear(Activity activity) {
	}
}
