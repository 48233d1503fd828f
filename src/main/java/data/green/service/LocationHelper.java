package data.green.service;

import General.preference.LongPreferenceStore;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import data.green.base.my.UserBase;

import java.util.List;

/**
 * The device's location fix: the last known one, then the location service's updates until
 * stopLocation, each kept in the "location" preferences (latitude, longitude, the Geocoder's city
 * and the time it came); a fix older than ten minutes counts as expired.
 */
public class LocationHelper implements LocationListener {
	private static final String PREFS = "location";
	private static final long EXPIRY_MS = 10 * 60 * 1000L;
	private static Context appContext;
	private final LocationManager manager;

	public LocationHelper(Context context) {
		appContext = context.getApplicationContext();
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : manager.getProviders(true)) {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null) {
				onLocationChanged(last);
			}
			manager.requestLocationUpdates(provider, 0, 0, this);
		}
	}

	public void stopLocation() {
		manager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		String city = "";
		try {
			List<Address> found = new Geocoder(appContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (found != null && !found.isEmpty() && found.get(0).getLocality() != null) {
				city = found.get(0).getLocality();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LongPreferenceStore prefs = new LongPreferenceStore(appContext, PREFS);
		prefs.putString("latitude", String.valueOf(location.getLatitude()));
		prefs.putString("longitude", String.valueOf(location.getLongitude()));
		prefs.putString("city", city);
		prefs.putLong("time", System.currentTimeMillis());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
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
