/*
 * Read operation that counts tabel_upload rows into result, keeping its cursor in the inherited
 * field so DownloadDatabase.readOperator can close it.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class CountUploadRows extends DbOperation {
	final UploadDao uploadDao;

	CountUploadRows(UploadDao uploadDao) {
		this.uploadDao = uploadDao;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.rawQuery("select count(_id) from tabel_upload", null);
		if (cursor != null && cursor.moveToNext())
			result = cursor.getInt(0);
	}
}
