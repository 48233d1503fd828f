package data.green.service;

import android.content.Context;

import General.preference.LongPreferenceStore;

/**
 * When the child's phone was last opened and closed, as the open/close and run-time uploads
 * report them.
 */
public class PhoneStateTracker {
	private static final String KEY_START = "phone_start_time";
	private static final String KEY_END = "phone_end_time";

	private static LongPreferenceStore store(Context context) {
		return new LongPreferenceStore(context, context.getPackageName());
	}

	public static void saveStartTime(Context context, long time) {
		store(context).putLong(KEY_START, time);
	}

	public static void saveEndTime(Context context, long time) {
		store(context).putLong(KEY_END, time);
	}

	/** How long the phone has been on since it was opened: to its close, or to now while open. */
	public static long getRunTime(Context context) {
		long start = store(context).getLong(KEY_START, 0);
		long end = store(context).getLong(KEY_END, 0);
		if (start <= 0) {
			return 0;
		}
		return (end > start ? end : System.currentTimeMillis()) - start;
	}
}
