/*
 * Inserts one tabel_upload row from an UploadBase's name, size, state, path, postion and date. mID
 * is not written, and all values are passed as bound arguments.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.UploadBase;
import data.green.db.DbWriteOperation;

class UploadInsert implements DbWriteOperation {
    final UploadCache owner;
    private final UploadBase upload;

    UploadInsert(UploadCache uploadCache, UploadBase base) {
        owner = uploadCache;
        upload=base;
    }

    @Override
    public void execute(SQLiteDatabase db) {

        db.execSQL("insert into tabel_upload (name , size , state , path , postion , date) values (?,?,?,?,?,?)",
                new Object[]{upload.mName, upload.mSize, upload.mState, upload.mPath, upload.mPostion, upload.mDate});
    }
}
