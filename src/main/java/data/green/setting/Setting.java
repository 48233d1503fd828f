package data.green.setting;

import android.app.Activity;
import android.content.Context;

import General.preference.LongPreferenceStore;

/**
 * The settings screen. It also keeps whether the guide is still to be shown at start.
 */
public class Setting extends Activity {
	private static final String KEY_HELP = "show_help";

	/**
	 * True until the guide has been gone through once.
	 */
	public static boolean isHelpShown(Context context) {
		return new LongPreferenceStore(context, context.getPackageName()).getBoolean(KEY_HELP, true);
	}

	public static void setHelpShown(Context context, boolean shown) {
		new LongPreferenceStore(context, context.getPackageName()).putBoolean(KEY_HELP, shown);
	}
}
