/*
 * Write operation that sets state on every tabel_file row with the given packname and then logs
 * the packname; DownloadDao.updateFileStateByPackname runs it only after confirming such a row
 * exists.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;
import General.util.AppServices;

class UpdateFileStateByPackname implements DbWriteOperation {
	final DownloadDao downloadDao;
	private final String packname;
	private final int state;

	UpdateFileStateByPackname(DownloadDao downloadDao, String packname, int state) {
		this.downloadDao = downloadDao;
		this.packname = packname;
		this.state = state;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL("update " + DownloadDatabase.TABLE_FILE
				+ " set state = ? where packname = ?",
				new Object[] { state, String.valueOf(packname) });
		AppServices.logClass(getClass(), "update file packname file is "
				+ packname);
	}
}
