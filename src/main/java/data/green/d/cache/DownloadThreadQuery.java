/*
 * Checks whether tabel_filedown holds any thread rows for one download uid. The result is set to
 * false when at least one row exists.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class DownloadThreadQuery extends DbOperation {
	final DownloadDao dao;
	private final int uid;

	DownloadThreadQuery(DownloadDao dao, int uid) {
		super();

		this.dao = dao;
		this.uid = uid;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		final String sql = "select threadid , position from tabel_filedown where uid = "
				+ uid;

		cursor = db.rawQuery(sql, null);
		// When no row matches, result keeps whatever value DbOperation gives it.
		if (cursor != null && cursor.moveToNext()) {
			result = false;
		}
	}

}
