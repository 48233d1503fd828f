/*
 * Inserts one tabel_upload row from an UploadBase. info.mID is not written, because _id is not in
 * the column list.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.UploadBase;

/**
 * Inserts an upload row.
 */
class InsertUpload implements DbWriteOperation {
    final UploadManager owner;
    private final UploadBase info;

    InsertUpload(UploadManager owner, UploadBase info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        String sql;
        // The position column is spelled postion here and in the readers, so renaming it means
        // changing the schema and every query together.
        sql = "insert into tabel_upload (name , size , state , path , postion , date) values (?,?,?,?,?,?)";
        // Bind order follows the column list: name, size, state, path, postion, date.
        db.execSQL(sql,
                new Object[]{info.mName, info.mSize, info.mState, info.mPath, info.mPostion, info.mDate});
    }


}
