/*
 * Write operation that overwrites itemtype, version, name and versioncode on the tabel_application
 * rows matching base.packname; the packname itself is kept, and if no row matches nothing is
 * inserted.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.DownLoadBase;
import data.green.db.DbWriteOperation;

class UpdateApplication implements DbWriteOperation {
	final ApplicationDao applicationDao;
	private final DownLoadBase base;

	UpdateApplication(ApplicationDao applicationDao, DownLoadBase base) {
		this.applicationDao = applicationDao;
		this.base = base;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL(
				"update tabel_application set itemtype = ? , version = ? , name = ? , versioncode = ? where packname = ?",
				new Object[] { base.item_type, base.version, base.name,
						base.versioncode, String.valueOf(base.packname) });
	}
}
