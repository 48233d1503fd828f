/*
 * Write operation that deletes every row of tabel_upload when executed against the SQLiteDatabase
 * it is handed; it takes no parameters.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

class ClearUploadTable implements DbWriteOperation {
	final UploadDao uploadDao;

	ClearUploadTable(UploadDao uploadDao) {
		this.uploadDao = uploadDao;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL("delete from tabel_upload");
	}
}
