/*
 * Write operation that adds one tabel_application row from a DownLoadBase, binding item_type,
 * packname, name, version and versioncode as parameters. It inserts without looking for an
 * existing packname, and the log line is written only after execSQL returns without throwing.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.DownLoadBase;
import data.green.db.DbWriteOperation;
import General.util.AppServices;

class InsertApplication implements DbWriteOperation {
	final ApplicationDao applicationDao;
	private final DownLoadBase base;

	InsertApplication(ApplicationDao applicationDao, DownLoadBase base) {
		this.applicationDao = applicationDao;
		this.base = base;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL(
				"insert into tabel_application (itemtype , packname , name , version , versioncode) values (?,?,?,?,?)",
				new Object[] { base.item_type, base.packname, base.name,
						base.version, base.versioncode });
		AppServices.logClass(getClass(),
				"insert  file is OK");
	}
}
