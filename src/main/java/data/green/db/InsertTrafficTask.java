/*
 * Adds one tabel_discharge row with the given wifi and gprs counts under a date string;
 * insertTraffic builds it, either after hasRecord found no row for that date or directly through
 * addTodayTraffic.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class InsertTrafficTask implements DbWriteOperation {
	
	final TrafficRecorder mOwner ;
	private final long mWifi ;
	private final long mGprs ;
	private final String mDate ;
	
	InsertTrafficTask( TrafficRecorder encloser ,long wifi, long gprs, String date) {
		mOwner = encloser ;
		mWifi = wifi ;
		mGprs = gprs ;
		mDate = date ;
	}
	
	@Override
	public void execute(SQLiteDatabase database) {
		database.execSQL("insert into tabel_discharge(wifi , gprs , date) values (?,?,?)", 
		new Object[]{
			mWifi ,	mGprs ,	mDate
		});
	}
	
}
