/*
 * Read operation that counts the rows of tabel_application and stores the count in result as an
 * Integer; if the cursor yields no row, result is left unchanged.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class CountApplications extends DbOperation {
	final ApplicationDao applicationDao;

	CountApplications(ApplicationDao applicationDao) {
		this.applicationDao = applicationDao;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.rawQuery("select count(_id) from tabel_application", null);
		if (cursor != null && cursor.moveToNext())
			result = cursor.getInt(0);
	}
}
