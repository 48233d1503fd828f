/*
 * Write operation deleting every tabel_application row with the given packname and logging before
 * and after; the second log line appears only if the delete did not throw, and a packname with no
 * row deletes nothing.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;
import General.util.AppServices;

class RemoveApplication implements DbWriteOperation {
	final ApplicationDao applicationDao;
	private final String packname;

	RemoveApplication(ApplicationDao applicationDao, String packname) {
		this.applicationDao = applicationDao;
		this.packname = packname;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		AppServices.logClass(getClass(),
				"removeApplication:" + packname);
		db.execSQL("delete from tabel_application where packname = ?",
				new Object[] { packname });
		AppServices.logClass(getClass(),
				"removeApplication:" + packname + " IS OK");
	}
}
