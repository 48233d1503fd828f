/*
 * Deletes every row of tabel_filedown, for all uids, when run as a write operation.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

class FileDownDelete implements DbWriteOperation {
    final DownloadDao owner;

    FileDownDelete(DownloadDao downloadDao) {
        owner = downloadDao;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        db.execSQL("delete from tabel_filedown");
    }
}
