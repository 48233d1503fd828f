/*
 * Runs the same _id lookup as UploadIdExistsByIdQuery. It sets result to false only when the row
 * exists, which UploadCache.isNewUploadById turns into false.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class UploadIdExistsQuery extends DbOperation {
    private final int uid;
    final UploadCache owner;

    UploadIdExistsQuery(UploadCache uploadCache, int UID) {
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
