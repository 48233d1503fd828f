/*
 * Sets state on every tabel_upload row with this path, passing both values as bound arguments,
 * then logs the path. String.valueOf turns a null path into the text "null".
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

import General.util.Logger;

class UploadStateUpdateByPath implements DbWriteOperation {
    private final String path;
    final UploadCache owner;
    private final int state;

    UploadStateUpdateByPath(UploadCache uploadCache, String filePath, int upstate) {
        owner = uploadCache;
        path=filePath;
        state=upstate;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        db.execSQL("update tabel_upload set state = ? where path = ?", new Object[]{state, String.valueOf(path)});
        Logger.logClass(getClass(), "update file packname file is " + path);
    }
}
