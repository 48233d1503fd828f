/*
 * Reads the size column of the tabel_upload row with a given _id and stores it in result as a
 * Long.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Query upload size
 */
class QueryUploadSize extends DbOperation {
    final UploadManager owner;
    private final int id;

    QueryUploadSize(UploadManager owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        cursor = db.rawQuery("select size from tabel_upload where _id = ?", new String[]{id + ""});
        // Only size is selected, so it is index 0. No row leaves result null, which
        // UploadManager.getFileSize turns into 0.
        if (cursor != null && cursor.moveToNext()) {
            result = cursor.getLong(0);
        }
    }
}
