package data.green.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Sets the result to false when an upload with the id exists.
 */
class IsNewUploadById extends DbOperation {
    final UploadManager owner;
    private final int id;

    IsNewUploadById(UploadManager owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // The result is left null when no row matches, which the caller reads as true.
        cursor = db.rawQuery("select _id from tabel_upload where _id = ?", new String[]{id + ""});
        if (cursor != null && cursor.moveToNext()) {
            result = false;
        }
    }
}
