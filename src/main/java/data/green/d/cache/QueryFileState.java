/*
 * Read operation that stores the state column of the first tabel_file row whose packname matches;
 * with no match result stays unset and DownloadDao.getFileState reports -1.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class QueryFileState extends DbOperation {
	final DownloadDao downloadDao;
	private final String packname;

	QueryFileState(DownloadDao downloadDao, String packname) {
		this.downloadDao = downloadDao;
		this.packname = packname;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.rawQuery("select state from " + DownloadDatabase.TABLE_FILE
				+ " where packname = ?", new String[] { String.valueOf(packname) });
		if (cursor != null && cursor.moveToNext())
			result = cursor.getInt(0);
	}
}
