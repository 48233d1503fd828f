/*
 * Existence check on tabel_file by packname: a matching row sets result to false; with no match
 * result stays unset, which DownloadDao.isNewFileByPackname turns into true.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class HasFileByPackname extends DbOperation {
	final DownloadDao downloadDao;
	private final String packname;

	HasFileByPackname(DownloadDao downloadDao, String packname) {
		this.downloadDao = downloadDao;
		this.packname = packname;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.query(DownloadDatabase.TABLE_FILE,
				new String[] { DownloadDatabase.COLUMN_ID }, DownloadDatabase.COLUMN_PACKNAME + " = ?",
				new String[] { String.valueOf(packname) }, null, null, null);
		if (cursor != null && cursor.moveToNext())
			result = false;
	}
}
