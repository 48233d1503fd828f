/*
 * Reads the state column of the tabel_upload row whose path matches and stores it in result as an
 * Integer.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Inquire the upload status by path
 */
class QueryUploadStateByPath extends DbOperation {
    final UploadManager owner;
    private final String path;

    QueryUploadStateByPath(UploadManager owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        String sql;
        sql = "select state from tabel_upload where path = ?";
        cursor = db.rawQuery(sql, new String[]{path});
        // No row leaves result null. UploadManager.getFileState maps that to -1, and
        // getFileStateOrDefault then uses the caller's default; for example, an unknown path with
        // default 3 gives 3.
        if (cursor != null && cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
    }
}
