package General.anim;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 视图动画
 */
public class ViewUtils {

	/**
	 * 视图从底部滑入
	 */
	public static void playShowAnimation(Activity activity, View view) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
		view.startAnimation(animation);
	}
}
