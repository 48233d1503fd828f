/*
 * Reads size as a long for the row with this _id into result. When no row matches, result stays
 * unset and UploadCache.getUploadSize returns 0.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class UploadSizeQuery extends DbOperation {
    private final int uid;
    final UploadCache owner;

    UploadSizeQuery(UploadCache uploadCache, int UID) {
        owner = uploadCache;
        uid=UID;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        cursor = db.rawQuery("select size from tabel_upload where _id = ?", new String[]{new StringBuilder(String.valueOf(uid)).toString()});
        if (cursor != null && cursor.moveToNext()) {
            result = cursor.getLong(0);
        }
    }
}
