/*
 * Write operation deleting the tabel_file records for one uid; DownloadDao.deleteDownLoad runs it
 * only after clearing that uid's tabel_filedown rows.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

class DeleteFilesByUid implements DbWriteOperation {
	final DownloadDao downloadDao;
	private final int uid;

	DeleteFilesByUid(DownloadDao downloadDao, int uid) {
		this.downloadDao = downloadDao;
		this.uid = uid;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL("delete from " + DownloadDatabase.TABLE_FILE
				+ " where uid = ? ", new Object[] { uid });
	}
}
