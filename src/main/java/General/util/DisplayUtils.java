package General.util;

import android.content.Context;

/**
 * Screen measures.
 */
public class DisplayUtils {

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * Pixels to density-independent pixels.
	 */
	public static int convertPixelSize(Context context, int px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
