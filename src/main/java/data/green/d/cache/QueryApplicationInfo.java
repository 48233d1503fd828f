/*
 * Read operation that reads the first tabel_application row for base.packname into a three-element
 * String array: itemtype, version and versioncode, with both ints turned into text, e.g. {"1",
 * "2.0", "7"}; no match leaves result unchanged.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.DownLoadBase;
import data.green.db.DbOperation;

class QueryApplicationInfo extends DbOperation {
	final ApplicationDao applicationDao;
	private final DownLoadBase base;

	QueryApplicationInfo(ApplicationDao applicationDao, DownLoadBase base) {
		this.applicationDao = applicationDao;
		this.base = base;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db
				.rawQuery(
						"select itemtype , version , versioncode from tabel_application where packname = ?",
						new String[] { String.valueOf(base.packname) });
		if (cursor != null && cursor.moveToNext())
			result = new String[] { cursor.getInt(0) + "", cursor.getString(1),
					cursor.getInt(2) + "" };
	}
}
