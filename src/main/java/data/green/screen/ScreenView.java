package data.green.screen;

import android.content.Context;
import android.content.Intent;

/**
 * The child's lock screen side: it is told when the family numbers it may call have changed.
 */
public class ScreenView {
	public static final String ACTION_TEL_CHANGE = "tel_change";

	public static void sendTelChangeBroadcast(Context context) {
		Intent intent = new Intent(ACTION_TEL_CHANGE);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
