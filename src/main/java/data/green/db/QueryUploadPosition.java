/*
 * Reads the stored postion value of one tabel_upload row, chosen by _id, into result as a Long.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Get the stored upload position of an id.
 */
class QueryUploadPosition extends DbOperation {
    final UploadManager owner;
    private final int id;

    QueryUploadPosition(UploadManager uploadManager, int uid) {
        this.owner = uploadManager;
        this.id = uid;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // The int id is turned into a string for binding; for example, 12 becomes "12".
        cursor = db.rawQuery("select postion from tabel_upload where _id = ?", new String[]{id + ""});
        // A missing row leaves result null, and UploadManager.getUploadPosition then returns 0.
        if (cursor != null && cursor.moveToNext()) {
            result = cursor.getLong(cursor.getColumnIndexOrThrow("postion"));
        }
    }
}
