/*
 * Read operation that walks every tabel_application row and appends "packname,versioncode|" for
 * each to result; for example rows (a, 3) and (b, 7) append "a,3|b,7|", in the order SQLite
 * returns them.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class ListApplicationVersions extends DbOperation {
	final ApplicationDao applicationDao;

	ListApplicationVersions(ApplicationDao applicationDao) {
		this.applicationDao = applicationDao;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db
				.rawQuery(
						"select packname , versioncode from tabel_application",
						null);
		while (cursor != null && cursor.moveToNext()) {
			result = result + cursor.getString(cursor
					.getColumnIndex(DownloadDatabase.COLUMN_PACKNAME))
					+ ","
					+ cursor.getInt(cursor
							.getColumnIndex(DownloadDatabase.COLUMN_VERSION_CODE))
					+ "|";
		}
	}
}
