/*
 * Write operation that sets itemtype to the given type on all tabel_application rows for one
 * packname; String.valueOf turns a null packname into the text "null" before binding.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

class UpdateApplicationType implements DbWriteOperation {
	final ApplicationDao applicationDao;
	private final String packname;
	private final int type;

	UpdateApplicationType(ApplicationDao applicationDao, String packname, int type) {
		this.applicationDao = applicationDao;
		this.packname = packname;
		this.type = type;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL("update tabel_application set itemtype = ? where packname = ?",
				new Object[] { type, String.valueOf(packname) });
	}
}
