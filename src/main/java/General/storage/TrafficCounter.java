package General.storage;

import General.preference.LongPreferenceStore;

import android.content.Context;

/**
 * Adds up the bytes the app has fetched, in the package's preferences.
 */
public class TrafficCounter {
	public static final String KEY_TRAFFIC = "traffic";
	private final Context context;

	public TrafficCounter(Context context) {
		this.context = context;
	}

	public void count(long bytes) {
		recordTraffic(context, bytes);
	}

	public static synchronized void recordTraffic(Context context, long bytes) {
		LongPreferenceStore store = LongPreferenceStore.getInstance(context);
		store.putLong(KEY_TRAFFIC, store.getLong(KEY_TRAFFIC, 0) + bytes);
	}
}
