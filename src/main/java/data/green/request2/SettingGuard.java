/*
 * Decides whether to go on or to first ask the user to open the app settings. A true result means
 * go on; a false result means the settings dialog was shown.
 */
package data.green.request2;

import android.content.Context;
import android.os.Build;

import General.preference.LongPreferenceStore;
import General.util.DialogUtils;

public class SettingGuard {
	private static final String SETTING_KEY = "SETTING";
	public static final String[] MI_MODELS = { "mi"
	};

	public static boolean shouldOpenSettingGuide(Context context) {
		boolean alreadyOpen = LongPreferenceStore.getInstance(context).getBoolean(SETTING_KEY, false);
		if (alreadyOpen) {
			return true;
		}
		// 型号匹配时提示用户去打开设置
		String model = Build.MODEL.toLowerCase();
		for (int i = 0; i < MI_MODELS.length; i++) {
			// Matches on substrings: a model such as "Redmi Note" lowercases to "redmi note",
			// contains "mi", and so gets the dialog.
			if (model.indexOf(MI_MODELS[i]) != -1) {
				showOpenSettingDialog(context);
				return false;
			}
		}
		return true;
	}

	public static void showOpenSettingDialog(Context context) {
		DialogUtils.showResourceDialog(context, R.string.open_setting_title, R.string.open_setting_open_msg, new OpenSettingListener(context));
	}
}
