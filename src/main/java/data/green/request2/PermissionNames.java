/*
 * Holds one location-service permission name as a string constant.
 */
package data.green.request2;

public final class PermissionNames {
	public static final class LocationPermission {
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
	}
}
