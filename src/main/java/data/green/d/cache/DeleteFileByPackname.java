/*
 * Write operation that deletes the tabel_file rows whose packname equals the given value;
 * DownloadDao.deleteDownLoadByPackname clears that file's tabel_filedown rows before running it.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

class DeleteFileByPackname implements DbWriteOperation {
	final DownloadDao downloadDao;
	private final String packname;

	DeleteFileByPackname(DownloadDao downloadDao, String packname) {
		this.downloadDao = downloadDao;
		this.packname = packname;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL("delete from " + DownloadDatabase.TABLE_FILE
				+ " where packname = ? ", new Object[] { packname });
	}
}
