/*
 * Reads the size of the first tabel_file row for the uid into result as an int. If no row matches,
 * result stays unset.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class FileSizeQuery extends DbOperation {

    final DownloadDao owner;
    private final int uid;

    FileSizeQuery(DownloadDao downloadDao, int UID) {
        owner = downloadDao;
        uid=UID;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        cursor = db.rawQuery("select size from tabel_file where uid = "+uid, null);
        if (cursor != null && cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
    }
}
