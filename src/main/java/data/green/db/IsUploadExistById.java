package data.green.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Sets the result to false when an upload with the id exists.
 */
class IsUploadExistById extends DbOperation {
    final UploadManager owner;
    private final int id;

    IsUploadExistById(UploadManager owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // Leaves result null when absent; the caller treats null as true, meaning no row exists.
        cursor = db.rawQuery("select _id from tabel_upload where _id = ?", new String[]{id + ""});
        if (cursor != null && cursor.moveToNext()) {
            result = false;
        }
    }
}
