/*
 * Sets size on the tabel_file rows with this uid. The uid is concatenated into the statement,
 * while size is passed as a bound argument.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

class FileSizeUpdate implements DbWriteOperation {
    private final int uid;
    final DownloadDao owner;
    private final int size;

    FileSizeUpdate(DownloadDao downloadDao, int UID, int fileSize) {
        owner = downloadDao;
        uid=UID;
        size=fileSize;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        db.execSQL("update tabel_file set size = ? where uid = "+uid, new Object[] { size});
    }
}
