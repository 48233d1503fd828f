/*
 * Empties tabel_sdspace: the _id >= ? condition is bound to 0, so rows with any non-negative id
 * are removed.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class DeleteAllSdspace implements DbWriteOperation {
	final SdcardSpaceDao owner;
	
	DeleteAllSdspace(SdcardSpaceDao owner) {
		this.owner=owner;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		database.execSQL("delete from tabel_sdspace where _id >= ? ", new Object[]{Integer.valueOf(0)});		
	}

}
