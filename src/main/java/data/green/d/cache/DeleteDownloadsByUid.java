/*
 * Write operation that removes every per-thread position row in tabel_filedown for one uid,
 * binding uid as a parameter; a uid with no rows deletes nothing.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

class DeleteDownloadsByUid implements DbWriteOperation {
	final DownloadDao downloadDao;
	private final int uid;

	DeleteDownloadsByUid(DownloadDao downloadDao, int uid) {
		this.downloadDao = downloadDao;
		this.uid = uid;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL("delete from " + DownloadDatabase.TABLE_FILEDOWN
				+ " where uid = ? ", new Object[] { uid });
	}
}
