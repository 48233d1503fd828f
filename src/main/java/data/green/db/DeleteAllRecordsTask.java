/*
 * Deletes every tabel_discharge row whose date compares greater than "0"; clearRecords runs it
 * before recordDailyUsage stores the month row.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class DeleteAllRecordsTask implements DbWriteOperation {

	final TrafficRecorder mOwner ;
	
	DeleteAllRecordsTask( TrafficRecorder encloser ){
		mOwner = encloser ;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		database.execSQL("delete from tabel_discharge where date > ? ", new String[]{"0"});
	}
	
}
