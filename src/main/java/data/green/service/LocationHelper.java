package data.green.service;

import General.preference.LongPreferenceStore;

import android.content.Context;
import android.location.Location;

import data.green.base.my.UserBase;

/**
 * Stand-in for the device's location fix (no map SDK locator or GPS here): the fix is the one set
 * in the "location" preferences (latitude, longitude, city). Starting the helper takes that fix as
 * of now; a fix older than ten minutes counts as expired.
 */
public class LocationHelper {
	private static final String PREFS = "location";
	private static final long EXPIRY_MS = 10 * 60 * 1000L;
	private static Context appContext;

	public LocationHelper(Context context) {
		appContext = context.getApplicationContext();
		LongPreferenceStore prefs = new LongPreferenceStore(context, PREFS);
		if (prefs.getString("latitude", "").length() > 0) {
			prefs.putLong("time", System.currentTimeMillis());
		}
	}

	public void stopLocation() {
	}

	public static boolean isLocationExpired(Context context) {
		appContext = context.getApplicationContext();
		long time = new LongPreferenceStore(context, PREFS).getLong("time", 0);
		return System.currentTimeMillis() - time > EXPIRY_MS;
	}

	public static double getLatitude(Context context) {
		return parse(new LongPreferenceStore(context, PREFS).getString("latitude", ""));
	}

	public static double getLongitude(Context context) {
		return parse(new LongPreferenceStore(context, PREFS).getString("longitude", ""));
	}

	public static String getCity(Context context) {
		return new LongPreferenceStore(context, PREFS).getString("city", "");
	}

	public static String formatDistanceFromMe(UserBase user) {
		return user == null ? "" : formatDistanceToPoint(user.mLocBase.mLatitude, user.mLocBase.mLongitude);
	}

	/**
	 * The distance from the fix to the point, in metres below one kilometre; "" without either.
	 */
	public static String formatDistanceToPoint(String lat, String lon) {
		if (appContext == null || getLatitude(appContext) == 0 || parse(lat) == 0) {
			return "";
		}
		float[] metres = new float[1];
		Location.distanceBetween(getLatitude(appContext), getLongitude(appContext), parse(lat), parse(lon), metres);
		return metres[0] < 1000 ? (int) metres[0] + "米" : String.format("%.1f公里", metres[0] / 1000);
	}

	private static double parse(String value) {
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
