/*
 * Looks for a tabel_upload row with this _id. On a hit it sets result to false; otherwise it
 * leaves result unset, which UploadCache.isUploadMissingById reads as missing.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class UploadIdExistsByIdQuery extends DbOperation {
    private final int uid;
    final UploadCache owner;

    UploadIdExistsByIdQuery(UploadCache uploadCache, int UID) {
        owner = uploadCache;
        uid=UID;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        cursor = db.rawQuery("select _id from tabel_upload where _id = ?", new String[]{new StringBuilder(String.valueOf(uid)).toString()});
        if (cursor != null && cursor.moveToNext()) {
            result = false;
        }
    }
}
