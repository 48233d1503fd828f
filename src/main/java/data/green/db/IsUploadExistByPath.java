package data.green.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Sets the result to false when an upload with the path exists.
 */
class IsUploadExistByPath extends DbOperation {
    final UploadManager owner;
    private final String path;

    IsUploadExistByPath(UploadManager owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // Leaves result null when absent; the caller turns null into true, meaning the path is not
        // stored.
        cursor = db.rawQuery("select _id from tabel_upload where path = ?", new String[]{path});
        if (cursor != null && cursor.moveToNext()) {
            result = false;
        }
    }
}
