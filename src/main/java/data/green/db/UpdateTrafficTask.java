/*
 * Overwrites wifi and gprs on every tabel_discharge row with the given date; the two long counts
 * are concatenated into the SQL text as numbers and only the date is bound.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class UpdateTrafficTask implements DbWriteOperation {
	
	final TrafficRecorder mOwner ;
	private final long mWifi ;
	private final long mGprs ;
	private final String mDate ;
	
	UpdateTrafficTask( TrafficRecorder encloser,long wifi, long gprs, String date) {
		mOwner = encloser ;
		mWifi = wifi ;
		mGprs = gprs ;
		mDate = date ;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		database.execSQL("update tabel_discharge set wifi = " + mWifi + " , gprs = " + mGprs + " where date = ?",
				new String[]{mDate});
	}
	
}
