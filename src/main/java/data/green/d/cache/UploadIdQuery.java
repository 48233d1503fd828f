/*
 * Stores the _id of the first tabel_upload row with this path into result as an Integer.
 * String.valueOf turns a null path into the text "null".
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class UploadIdQuery extends DbOperation {
    private final String path;
    final UploadCache owner;

    UploadIdQuery(UploadCache uploadCache, String Path) {
        owner = uploadCache;
        path=Path;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        cursor = db.query("tabel_upload", new String[]{"_id"}, "path = ?", new String[]{String.valueOf(path)}, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
    }
}
