/*
 * Write operation that stores a new upload offset on the tabel_upload rows whose path matches,
 * through SQLiteDatabase.update with a ContentValues keyed by the column name postion; the
 * updated-row count is not read, so an unknown path changes nothing.
 */
package data.green.d.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

class UpdateUploadPosition implements DbWriteOperation {

	final UploadDao uploadDao;
	private final String path;
	private final long position;

	UpdateUploadPosition(UploadDao uploadDao, String path, long position) {
		this.uploadDao = uploadDao;
		this.path = path;
		this.position = position;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		String whereClause = "path = ? ";
		String[] whereArgs = new String[] { path };
		ContentValues values = new ContentValues();
		values.put("postion", position);
		db.update("tabel_upload", values, whereClause, whereArgs);
	}

}
