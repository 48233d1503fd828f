/*
 * Reads the postion column of the row with this _id as a long into result. When no row matches,
 * result stays unset and getUploadPosition returns 0.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class UploadPositionQuery extends DbOperation {
    final UploadCache owner;
    private final int uid;

    UploadPositionQuery(UploadCache uploadCache, int UID) {
        owner = uploadCache;
        uid=UID;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        cursor = db.rawQuery("select postion from tabel_upload where _id = ?", new String[]{new StringBuilder(String.valueOf(uid)).toString()});
        if (cursor != null && cursor.moveToNext()) {
            result = cursor.getLong(cursor.getColumnIndexOrThrow("postion"));
        }
    }
}
