/*
 * Dialog button handler that sets the shared SETTING flag and opens this app's system details
 * page; once the flag is set, SettingGuard.shouldOpenSettingGuide stops prompting.
 */
package data.green.request2;

import android.content.Context;
import android.content.DialogInterface;

import General.preference.LongPreferenceStore;
import General.util.IntentUtils;

class OpenSettingListener implements DialogInterface.OnClickListener {
	private final Context context;

	OpenSettingListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LongPreferenceStore.getInstance(context).putBoolean("SETTING", true);
		IntentUtils.openAppDetails(context, context.getPackageName());
	}
}
