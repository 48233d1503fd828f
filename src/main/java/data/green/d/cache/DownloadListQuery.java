package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.ApkBase;
import data.green.db.DbOperation;

import java.util.ArrayList;

/**
 * Loads every queued download once, joining its tabel_filedown rows to its tabel_file row by uid,
 * with the most recently inserted download first.
 */
class DownloadListQuery extends DbOperation {
	final DownloadDao dao;

	DownloadListQuery(DownloadDao dao) {
		super();

		this.dao = dao;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		final ArrayList<ApkBase> list = new ArrayList<ApkBase>();
		final String sql = "select tabel_filedown.uid , tabel_file.name , "
				+ "tabel_file.iconurl , tabel_file.size , tabel_file.state , "
				+ "tabel_file.packname , tabel_file.date , tabel_file.url , "
				+ "tabel_file.tid , tabel_file.type , sum(tabel_filedown.position) - (tabel_file.size / count(*) "
				+ "+ (tabel_file.size % count(*) > 0)) * sum(tabel_filedown.threadid - 1) as position "
				+ "from tabel_filedown inner join tabel_file on tabel_filedown.uid = tabel_file.uid "
				+ "GROUP BY tabel_filedown.uid ORDER BY max(tabel_filedown._id) DESC";

		// The result stays an empty list when the cursor is null or holds no rows.
		cursor = db.rawQuery(sql, null);
		while (cursor != null && cursor.moveToNext()) {
			final ApkBase mi = new ApkBase();
			mi.id = cursor
					.getInt(cursor.getColumnIndexOrThrow("uid"));

			mi.tid = cursor.getInt(cursor
					.getColumnIndexOrThrow("tid"));

			mi.soft_type = cursor.getString(cursor
					.getColumnIndexOrThrow("type"));

			mi.name = cursor.getString(cursor
					.getColumnIndexOrThrow("name"));

			mi.packname = cursor.getString(cursor
					.getColumnIndexOrThrow("packname"));

			mi.url = cursor.getString(cursor
					.getColumnIndexOrThrow("url"));

			mi.iconurl = cursor.getString(cursor
					.getColumnIndexOrThrow("iconurl"));

			mi.date = cursor.getLong(cursor
					.getColumnIndexOrThrow("date"));

			// The state column is stored in item_type, not in a field named state.
			mi.item_type = cursor.getInt(cursor
					.getColumnIndexOrThrow("state"));

			mi.size = cursor.getLong(cursor
					.getColumnIndexOrThrow("size"));

			// cursize is the bytes done by all threads: each saved position in tabel_filedown less its
			// block start, as FileDownloader counts them.
			mi.cursize = cursor.getInt(cursor
					.getColumnIndexOrThrow("position"));

			list.add(mi);
		}

		result = list;
	}

}
