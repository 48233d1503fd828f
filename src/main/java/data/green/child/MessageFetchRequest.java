package data.green.child;

import android.content.Context;

import General.preference.LongPreferenceStore;

/**
 * The time from which messages are fetched; a new account starts from the moment it logs in.
 */
public class MessageFetchRequest {
	private static final String FETCH_TIME_KEY = "fetch_time";

	public static void saveFetchTime(Context context) {
		LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
		store.putLong(FETCH_TIME_KEY, System.currentTimeMillis());
	}
}
