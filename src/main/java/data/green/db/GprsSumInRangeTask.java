/*
 * Sums gprs over tabel_discharge rows whose date lies between start and end inclusive, with both
 * bounds bound as strings; getMonthGprs passes the month key and that key plus 31.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class GprsSumInRangeTask extends DbOperation {
	
	final TrafficRecorder mOwner ;
	private final int mStart ;
	private final int mEnd ;
	
	GprsSumInRangeTask( TrafficRecorder encloser , int start , int end ){
		mOwner = encloser ;
		mStart = start ;
		mEnd = end ;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.rawQuery("select sum(gprs) from tabel_discharge where date >= ?  and date <= ?"
				, new String[]{String.valueOf(mStart),String.valueOf(mEnd)});
		if ( cursor.moveToNext() ){
			result = cursor.getLong(0);
		}
	}
	
}
