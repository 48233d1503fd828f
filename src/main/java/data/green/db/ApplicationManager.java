package data.green.db;

import android.content.Context;

import data.green.d.cache.AppCache;

/**
 * The installed applications table seen from the start: both steps seed it through AppCache.
 */
public class ApplicationManager {
	public static void collectInstalledApplications(Context context) {
		AppCache.initApplications(context);
	}

	public static void reloadApplications(Context context) {
		AppCache.initApplications(context);
	}
}
