/*
 * Reads the state of the first tabel_upload row with this path into result as an Integer. When no
 * row matches, result stays unset and getUploadState reports -1.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class UploadStateQuery extends DbOperation {
    private final String path;
    final UploadCache owner;

    UploadStateQuery(UploadCache uploadCache,String Path) {
        owner = uploadCache;
        path=Path;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        cursor = db.rawQuery("select state from tabel_upload where path = ?", new String[]{String.valueOf(path)});
        if (cursor != null && cursor.moveToNext()) {
            result = Integer.valueOf(cursor.getInt(0));
        }
    }
}
