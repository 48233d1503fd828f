/*
 * Write operation that sets size on every tabel_upload row with the given path; size and path are
 * bound parameters, and a path with no row changes nothing.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

class UpdateUploadSize implements DbWriteOperation {
	final UploadDao uploadDao;
	private final int size;
	private final String path;

	UpdateUploadSize(UploadDao uploadDao, int size, String path) {
		this.uploadDao = uploadDao;
		this.size = size;
		this.path = path;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL("update tabel_upload set size = ? where path = ?",
				new Object[] { size, path });
	}
}
