/*
 * Reads the position column of the first tabel_filedown row for the uid into result as an Integer.
 * When the uid has several thread rows, only one value comes back; when it has none, result stays
 * unset.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbOperation;

class FileDownPositionQuery extends DbOperation {
    final DownloadDao owner;
    private final int uid;

    FileDownPositionQuery(DownloadDao downloadDao, int UID) {
        owner = downloadDao;
        uid=UID;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        cursor = db.rawQuery("select position from tabel_filedown where uid = "+uid, null);
        if (cursor != null && cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
    }
}
