/*
 * Write operation that inserts one tabel_file row from a DownLoadBase, storing base.id as uid and
 * base.soft_type as type, with state fixed at 20 and date set to the current epoch milliseconds.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.DownLoadBase;
import data.green.db.DbWriteOperation;

class InsertFile implements DbWriteOperation {
	final DownloadDao downloadDao;
	private final DownLoadBase base;

	InsertFile(DownloadDao downloadDao, DownLoadBase base) {
		this.downloadDao = downloadDao;
		this.base = base;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL(
				"insert into "
						+ DownloadDatabase.TABLE_FILE
						+ " (name , packname , size , state , tid , type , uid , url , version , versioncode , iconurl , date) values (?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] {base.name , base.packname, base.size, 20, base.tid,
						base.soft_type, base.id, base.url, base.version,
						base.versioncode, base.iconurl,+ System.currentTimeMillis()});
	}
}
