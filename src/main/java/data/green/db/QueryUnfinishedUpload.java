/*
 * Fetches the first tabel_upload row whose state is neither 50 nor 20 and returns it as an
 * UploadBase.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.UploadBase;

/**
 * Get the first upload whose state is neither 50 nor 20.
 */
class QueryUnfinishedUpload extends DbOperation {
    final UploadManager owner;

    QueryUnfinishedUpload(UploadManager uploadManager) {
        owner = uploadManager;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // Created up front and always assigned, so when nothing matches, result is a blank
        // UploadBase, not null. Callers cannot detect "none" with a null check and must inspect
        // its fields.
        UploadBase msg = new UploadBase();
        // There is no ORDER BY, so SQLite decides which matching row comes first.
        cursor = db.rawQuery("select * from tabel_upload where state !=? and state !=? ", new String[]{"50", "20"});
        // Only the first returned row is copied; any later matches are ignored.
        if (cursor != null && cursor.moveToNext()) {
            msg.mID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            msg.mName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            msg.mState = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            msg.mPath = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            msg.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
            msg.mSize = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
            msg.mPostion = cursor.getLong(cursor.getColumnIndexOrThrow("postion"));

        }
        result = msg;
    }
}
