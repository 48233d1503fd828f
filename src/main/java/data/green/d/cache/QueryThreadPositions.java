/*
 * Read operation that loads every tabel_filedown row for one uid into a map from threadid to
 * position and stores it in result. The map is assigned after the loop, so a completed query
 * always leaves a map, possibly empty; if two rows share a threadid, the later row read replaces
 * the earlier.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

import java.util.HashMap;
import java.util.Map;

class QueryThreadPositions extends DbOperation {
	final DownloadDao downloadDao;
	private final int uid;

	QueryThreadPositions(DownloadDao downloadDao, int uid) {
		this.downloadDao = downloadDao;
		this.uid = uid;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		String sql = "select threadid , position from "
				+ DownloadDatabase.TABLE_FILEDOWN
				+ " where uid = " + uid;
		cursor = db.rawQuery(sql, null);
		while (cursor != null && cursor.moveToNext()) {
			data.put(Integer.valueOf(cursor.getInt(0)),
					Integer.valueOf(cursor.getInt(1)));
		}
		result = data;
	}
}
