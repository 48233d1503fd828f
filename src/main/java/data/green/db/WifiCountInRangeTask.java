/*
 * Counts tabel_discharge rows in an inclusive date range whose wifi is not NULL, as count(wifi)
 * does, and stores the count as a long; getMonthWifi passes the month key and that key plus 31.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class WifiCountInRangeTask extends DbOperation {
	
	final TrafficRecorder mOwner ;
	private final int mStart ;
	private final int mEnd ;
	
	WifiCountInRangeTask( TrafficRecorder encloser ,int start , int end ){
		mOwner = encloser ;
		mStart = start ;
		mEnd = end ;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.rawQuery("select count(wifi) from tabel_discharge where date >= ?  and date <= ?", 
				new String[]{String.valueOf(mStart),String.valueOf(mEnd)});
		if ( cursor.moveToNext() ){
			result = cursor.getLong(0);
		}
	}
	
}
