/*
 * Counts all rows in tabel_filedown and stores the count as an Integer in result. If the cursor
 * yields no row, result stays unset.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class FileDownCountQuery extends DbOperation {
    final DownloadDao owner;

    FileDownCountQuery(DownloadDao downloadDao) {
        owner = downloadDao;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        cursor = db.rawQuery("select count(_id) from tabel_filedown", null);
        if (cursor != null && cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
    }
}
