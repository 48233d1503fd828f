/*
 * Reads the tabel_file row for one uid and copies its name, icon url, size, state, package, date,
 * url, tid and type into an ApkBase, which it leaves in result for the DownloadDao that runs it.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.ApkBase;
import data.green.db.DbOperation;

class ApkRecordQuery extends DbOperation {
    private final int uid;
    final DownloadDao owner;

    ApkRecordQuery(DownloadDao downloadDao, int UID) {
        owner = downloadDao;
        uid=UID;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // The ApkBase is created before the query, so result is never null. When no row matches,
        // its fields keep their defaults and id is not set to the uid.
        ApkBase info = new ApkBase();
        cursor = db.rawQuery("select name , iconurl , size , state , packname , date , url , tid , type from tabel_file where uid = " + uid, null);
        // Only the first matching row is read; any further rows with the same uid are ignored.
        if (cursor != null && cursor.moveToNext()) {
            info.id = uid;
            info.tid = cursor.getInt(cursor.getColumnIndexOrThrow("tid"));
            info.soft_type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
            info.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            info.packname = cursor.getString(cursor.getColumnIndexOrThrow("packname"));
            info.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            info.iconurl = cursor.getString(cursor.getColumnIndexOrThrow("iconurl"));
            info.date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
            info.item_type = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            info.size = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
        }
        result=info;
    }
}
