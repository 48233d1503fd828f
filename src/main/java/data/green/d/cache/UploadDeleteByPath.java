/*
 * Deletes every tabel_upload row whose path equals the given path, passing the path as a bound
 * argument.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

class UploadDeleteByPath implements DbWriteOperation {
    final UploadCache owner;
   private final String path;
    UploadDeleteByPath(UploadCache uploadCache, String Path) {
        owner = uploadCache;
        path=Path;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        db.execSQL("delete from tabel_upload where path = ? ", new String[]{path});
    }
}
