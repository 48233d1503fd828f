/*
 * Existence check on tabel_file by uid, used by DownloadDao.isNewFile; the int uid is concatenated
 * into the SQL text, and only the found case writes result.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class HasFileByUid extends DbOperation {
	final DownloadDao downloadDao;
	private final int uid;

	HasFileByUid(DownloadDao downloadDao, int uid) {
		this.downloadDao = downloadDao;
		this.uid = uid;

	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.rawQuery("select " + DownloadDatabase.COLUMN_ID + " from "
				+ DownloadDatabase.TABLE_FILE + " where uid = " + uid, null);
		// A matching row means the file is already recorded
		if (cursor != null && cursor.moveToNext())
			result = false;
	}
}
