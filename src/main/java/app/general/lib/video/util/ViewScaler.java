package app.general.lib.video.util;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大按钮的点击区域
 */
public class ViewScaler {

	/**
	 * Once the parent is laid out, touches in the child's bounds, each side (left, top, right,
	 * bottom of scale) moved out by (factor - 1) times half the child's width or height, go to the
	 * child.
	 */
	public static void scale(final View parent, final View child, final RectF scale) {
		parent.post(new Runnable() {
			@Override
			public void run() {
				Rect r = new Rect();
				child.getHitRect(r);
				int w = r.width() / 2, h = r.height() / 2;
				r.left -= (int) (w * (scale.left - 1));
				r.top -= (int) (h * (scale.top - 1));
				r.right += (int) (w * (scale.right - 1));
				r.bottom += (int) (h * (scale.bottom - 1));
				parent.setTouchDelegate(new TouchDelegate(r, child));
			}
		});
	}
}
