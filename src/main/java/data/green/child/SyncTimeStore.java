package data.green.child;

import android.content.Context;

import data.green.db.ActionRecorder;

/**
 * Where the software log sync stands: the date of the latest software record stored locally.
 */
public class SyncTimeStore {
	public static long getSoftwareLogTime(Context context) {
		return new ActionRecorder(context).getLastActionDate();
	}
}
