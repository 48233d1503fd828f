/*
 * Reads the gprs value of the first tabel_discharge row dated today, using the owner's yyyyMMdd
 * string; result is left as it was when no such row exists.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class GprsQueryTask extends DbOperation {

	final TrafficRecorder mOwner ;
	
	GprsQueryTask( TrafficRecorder encloser ){
		mOwner = encloser ;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.rawQuery("select gprs from tabel_discharge where date = ? ", new String[]{mOwner.getTodayDateString()});
		if ( cursor.moveToNext() ){
			result = cursor.getLong(0);
		}
	}
	
}
