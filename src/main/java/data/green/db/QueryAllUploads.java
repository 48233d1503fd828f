/*
 * Reads every tabel_upload row whose state is not 50 into a list of UploadBase, with the highest
 * _id first, and leaves the list in result.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.UploadBase;

import java.util.ArrayList;

/**
 * Lists the uploads whose state is not 50, newest id first.
 */
class QueryAllUploads extends DbOperation {
    final UploadManager owner;

    QueryAllUploads(UploadManager owner) {
        this.owner = owner;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // The list is created before the query and always assigned, so result is an empty list
        // rather than null when no row matches.
        ArrayList<UploadBase> list = new ArrayList<>();
        // Descending _id order means stored ids 2, 7 and 4 come back as 7, 4, 2.
        cursor = db.rawQuery("select * from tabel_upload where state !=? ORDER BY _id DESC", new String[]{"50"});
        // Each row is copied field by field. getColumnIndexOrThrow throws if a column is absent,
        // and DbExecutor's read runners catch that and return false.
        while (cursor != null && cursor.moveToNext()) {
            UploadBase msg = new UploadBase();
            msg.mID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            msg.mName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            msg.mState = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            msg.mPath = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            msg.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
            msg.mSize = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
            msg.mPostion = cursor.getLong(cursor.getColumnIndexOrThrow("postion"));
            list.add(msg);
        }
        result = list;
    }
}
