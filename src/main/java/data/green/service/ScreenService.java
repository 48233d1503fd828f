package data.green.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The screen's side of a phone call that IntentUtils places: the lock view is told to hide first,
 * and without the CALL_PHONE permission the call goes through the dialer button.
 */
public class ScreenService {
	public static final String ACTION_HIDE = ".screen.hide";

	public static boolean isCallPhoneMode(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED;
	}

	public static void sendHideBroadcast(Context context) {
		Intent intent = new Intent(context.getPackageName() + ACTION_HIDE);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
