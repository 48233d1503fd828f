/*
 * Looks up the _id of the tabel_upload row with a given path.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Query the upload id by path
 */
class QueryUploadIdByPath extends DbOperation {
    final UploadManager owner;
    private final String path;

    QueryUploadIdByPath(UploadManager uploadManager, String path) {
        owner = uploadManager;
        this.path = path;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // query() selects only the _id column, so column index 0 below is _id.
        cursor = db.query("tabel_upload", new String[]{"_id"}, "path = ?", new String[]{path}, null, null, null);
        // With no match, result stays null, which UploadManager.getFileId turns into -1. If
        // several rows share the path, the first one returned wins.
        if (cursor != null && cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
    }
}
