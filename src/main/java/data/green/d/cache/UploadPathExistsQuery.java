/*
 * Looks for a tabel_upload row with this path. On a hit it sets result to false; otherwise it
 * leaves result unset, which UploadCache.isUploadMissingByPath reads as missing.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class UploadPathExistsQuery extends DbOperation {
    private final String path;
    final UploadCache owner;

    UploadPathExistsQuery(UploadCache uploadCache, String Path) {
        owner = uploadCache;
        path=Path;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        cursor = db.rawQuery("select _id from tabel_upload where path = ?", new String[]{path});
        if (cursor != null && cursor.moveToNext()) {
            result = false;
        }
    }
}
