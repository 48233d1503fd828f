/*
 * Reads the tabel_upload row with a given _id into an UploadBase.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.UploadBase;

/**
 * Query an upload by id
 */
class QueryUploadById extends DbOperation {
    final UploadManager owner;
    private final int id;

    QueryUploadById(UploadManager owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        UploadBase msg = new UploadBase();
        // The int id is written into the SQL text itself, so no selection arguments are passed.
        cursor = db.rawQuery("select * from tabel_upload where _id = " + id, null);
        // Only the first returned row is copied.
        if (cursor != null && cursor.moveToNext()) {
            msg.mID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            msg.mName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            msg.mState = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            msg.mPath = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            msg.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
            msg.mSize = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
            msg.mPostion = cursor.getLong(cursor.getColumnIndexOrThrow("postion"));
        }
        // Always assigned, so a missing id gives a blank UploadBase rather than null. As a result,
        // UploadManager.getFileBase never returns null.
        result = msg;
    }
}
