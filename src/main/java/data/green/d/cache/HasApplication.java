/*
 * Read operation that checks tabel_application for a row with the given packname, reading only the
 * itemtype column; when no row matches it leaves result untouched, so the caller supplies the
 * value for the absent case.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class HasApplication extends DbOperation {
	final ApplicationDao applicationDao;
	private final String packname;

	HasApplication(ApplicationDao applicationDao, String packname) {
		this.applicationDao = applicationDao;
		this.packname = packname;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.query("tabel_application",
				new String[] { DownloadDatabase.COLUMN_ITEM_TYPE },
				"packname = ?", new String[] { String.valueOf(packname) }, null, null, null);
		// A matching row means the application is already stored
		if (cursor != null && cursor.moveToNext())
			result = false;
	}
}
