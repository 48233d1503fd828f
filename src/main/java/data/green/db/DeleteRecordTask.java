/*
 * Deletes every tabel_discharge row whose date equals the given string;
 * TrafficRecorder.deleteRecord builds it.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class DeleteRecordTask implements DbWriteOperation {
	
	final TrafficRecorder mOwner ;
	private final String mDate ;
	
	DeleteRecordTask( TrafficRecorder encloser , String date ){
		mOwner = encloser ;
		mDate = date ;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		database.execSQL("delete from tabel_discharge where date = ? ", new String[]{mDate});
	}
	
}
