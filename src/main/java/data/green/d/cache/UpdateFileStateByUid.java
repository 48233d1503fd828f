/*
 * Write operation setting state on the tabel_file rows for one uid; state is a bound parameter
 * while the int uid is appended to the SQL text, and DownloadDao runs it only for uids already
 * stored.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;
import General.util.AppServices;

class UpdateFileStateByUid implements DbWriteOperation {
	final DownloadDao downloadDao;
	private final int uid;
	private final int state;

	UpdateFileStateByUid(DownloadDao downloadDao, int uid, int state) {
		this.downloadDao = downloadDao;
		this.uid = uid;
		this.state = state;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL("update " + DownloadDatabase.TABLE_FILE
				+ " set state = ? where uid = " + uid, new Object[] { state });
		AppServices.logClass(getClass(), "update file uid file is " + uid);
	}
}
