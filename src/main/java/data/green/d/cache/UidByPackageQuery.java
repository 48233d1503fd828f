/*
 * Looks up the uid of the tabel_file row whose packname matches. When several rows match, the
 * first returned row wins.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class UidByPackageQuery extends DbOperation {
	final DownloadDao dao;
	private final String packname;

	UidByPackageQuery(DownloadDao dao, String packname) {
		super();

		this.dao = dao;
		this.packname = packname;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.query("tabel_file", new String[] { "uid" }, "packname = ?",
				new String[] { String.valueOf(packname) }, null, null, null);

		// When no row matches, result is left as DbOperation set it.
		if (cursor != null && cursor.moveToNext()) {
			result = cursor.getInt(0);
		}
	}

}
