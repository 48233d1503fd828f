/*
 * Write operation that inserts each DownLoadBase of a raw ArrayList into tabel_application, one
 * statement per element in list order. Because writeOperator wraps the whole loop in one
 * transaction, an exception on any element rolls back the rows already inserted; an empty list
 * inserts nothing.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.DownLoadBase;
import data.green.db.DbWriteOperation;
import General.util.AppServices;

import java.util.ArrayList;

class InsertApplicationList implements DbWriteOperation {
	final ApplicationDao applicationDao;
	private final ArrayList applications;

	InsertApplicationList(ApplicationDao applicationDao, ArrayList applications) {
		this.applicationDao = applicationDao;
		this.applications = applications;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		for (int i = 0; i < applications.size(); ++i) {
			// The raw list is cast element by element, so a non-DownLoadBase entry throws
			// ClassCastException at that index.
			DownLoadBase base = (DownLoadBase) applications.get(i);
			db.execSQL(
					"insert into tabel_application (itemtype , packname , name , version , versioncode) values (?,?,?,?,?)",
					new Object[] { base.item_type, base.packname, base.name,
							base.version, base.versioncode });
			AppServices.logClass(getClass(), "insert  file is OK");
		}
	}
}
