package data.green.lock;

import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import data.green.request2.ForbitUnLock;
import General.preference.LongPreferenceStore;

/**
 * The unlock state of the lock screen. Wrong passwords are counted within the hour; each answer
 * is broadcast as "psd_change" with the state in the int extra "key".
 */
public class LockFloatView {
	private static final String PREF_NAME = "LockFloatView";
	private static final String KEY_COUNT = "count";
	private static final String KEY_HOUR = "hour";

	/**
	 * The password was accepted: the count starts again and the state goes back to idle.
	 */
	public static void sendPassEvent(Context context) {
		saveAttempts(context, 0);
		sendState(context, ForbitUnLock.STATE_IDLE);
	}

	/**
	 * One more wrong password; the fifth locks the input until the hour is over.
	 */
	public static void sendHitEvent(Context context) {
		int count = getAttemptCount(context) + 1;
		saveAttempts(context, count);
		sendState(context, count >= 5 ? ForbitUnLock.STATE_LOCKED : ForbitUnLock.STATE_ERROR);
	}

	/**
	 * Wrong passwords typed in the current hour; those of an earlier hour no longer count.
	 */
	public static int getAttemptCount(Context context) {
		if (getStoredHour(context) != Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
			return 0;
		}
		return new LongPreferenceStore(context, PREF_NAME).getInt(KEY_COUNT, 0);
	}

	/**
	 * The hour of the last wrong password, -1 before any.
	 */
	public static int getStoredHour(Context context) {
		return new LongPreferenceStore(context, PREF_NAME).getInt(KEY_HOUR, -1);
	}

	private static void saveAttempts(Context context, int count) {
		LongPreferenceStore store = new LongPreferenceStore(context, PREF_NAME);
		store.putInt(KEY_COUNT, count);
		store.putInt(KEY_HOUR, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
	}

	private static void sendState(Context context, int state) {
		Intent intent = new Intent("psd_change");
		intent.putExtra("key", state);
		context.sendBroadcast(intent);
	}
}
