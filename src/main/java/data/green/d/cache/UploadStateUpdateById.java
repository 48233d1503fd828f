/*
 * Sets state on the tabel_upload row with this _id and logs the id. The id is concatenated into
 * the statement, while state is passed as a bound argument.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

import General.util.Logger;

class UploadStateUpdateById implements DbWriteOperation {
    private final int uid;
    final UploadCache owner;
    private final int state;

    UploadStateUpdateById(UploadCache uploadCache, int UID, int upstate) {
        owner = uploadCache;
        uid=UID;
        state=upstate;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        db.execSQL("update tabel_upload set state = ? where _id = " + uid, new Object[]{state});
        Logger.logClass(getClass(), "update file uid file is " + uid);
    }
}
