package General.util;

import General.connectivity.NetworkUtil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

/**
 * Device checks: SDK level, permissions, telephony, storage, network, installed apps.
 */
public class AppUtils2 {

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean checkPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isDeviceCallCapable(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * True when the external storage that downloads are written to is mounted.
	 */
	public static boolean isAvailable(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.getNetworkState(context) != 0;
	}

	/**
	 * True when some app takes an image sent with ACTION_SEND.
	 */
	public static boolean supportsImageShare(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*");
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/**
	 * Turns Wi-Fi back on once the hotspot, which needed it off, has ended.
	 */
	public static void handleApEnded(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			wifi.setWifiEnabled(true);
		}
	}
}
