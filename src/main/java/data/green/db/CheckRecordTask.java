/*
 * Sets the inherited result to true when tabel_discharge holds at least one row for the given date
 * string; with no row, result is left as it was, which hasRecord reads as false.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class CheckRecordTask extends DbOperation {
	
	final TrafficRecorder mOwner ;
	private final String mDate ;
	
	CheckRecordTask( TrafficRecorder encloser ,String date ) {
		mOwner = encloser ;
		mDate = date ;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.rawQuery("select _id from tabel_discharge where date = ? ", new String[]{ mDate });
		if ( cursor.moveToNext() ){
			result = true ;
		}
	}
}
