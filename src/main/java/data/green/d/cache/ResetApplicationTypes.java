/*
 * Write operation that sets itemtype to 50 on every tabel_application row whose itemtype is 20, 30
 * or 40; rows with any other itemtype are untouched.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

class ResetApplicationTypes implements DbWriteOperation {
	final ApplicationDao applicationDao;

	ResetApplicationTypes(ApplicationDao applicationDao) {
		this.applicationDao = applicationDao;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL(
				"update tabel_application set itemtype = ? where itemtype = 20 or itemtype = 30 or itemtype = 40",
				new Object[] { 50 });
	}
}
