/*
 * Deletes tabel_sdspace rows dated at or before the given value: with date 1000, rows dated 999
 * and 1000 go and 1001 stays.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class DeleteSdspaceByDate implements DbWriteOperation {
	final SdcardSpaceDao owner;
	private final long date;
	
	DeleteSdspaceByDate(SdcardSpaceDao owner,long date) {
		this.owner=owner;
		this.date=date;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		database.execSQL("delete from tabel_sdspace where date <= ? ", new Object[]{Long.valueOf(date)});
	}

}
