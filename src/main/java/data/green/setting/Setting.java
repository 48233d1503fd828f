package data.green.setting;

import android.content.Context;
import android.os.Bundle;

import General.preference.LongPreferenceStore;
import data.green.request2.PreferenceActivityBase;
import data.green.request2.R;

/**
 * The settings screen. It also keeps whether the guide is still to be shown at start.
 */
public class Setting extends PreferenceActivityBase {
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

	@Override
	public Bundle getLaunchExtras() {
		// Read after the preference manager exists and before the preferences are added: they
		// are kept in the same file as isHelpShown reads.
		getPreferenceManager().setSharedPreferencesName(getPackageName());
		Bundle extras = new Bundle();
		extras.putInt(KEY_XML, R.xml.setting);
		extras.putInt(KEY_LAYOUT, R.layout.setting);
		extras.putInt(KEY_TITLE, R.string.name_setting);
		return extras;
	}
}
