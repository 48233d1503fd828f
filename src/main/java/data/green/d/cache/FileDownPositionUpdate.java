/*
 * For each threadid-to-position entry in the map, updates the position of the tabel_filedown row
 * that matches both the uid and that threadid.
 */
package data.green.d.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

import java.util.Iterator;
import java.util.Map;

class FileDownPositionUpdate implements DbWriteOperation {
    private final int uid;
    final DownloadDao owner;
    private final Map position;

    FileDownPositionUpdate(DownloadDao downloadDao, Map positionMap, int UID) {
        owner = downloadDao;
        position=positionMap;
        uid=UID;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        Iterator it = position.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> entry = (Map.Entry<Integer, Integer>) it.next();
            // Both selection arguments are passed as strings; for example, uid 7 and thread 2 give
            // {"7","2"}.
            String[] whereArgs = {new StringBuilder(String.valueOf(uid)).toString(), new StringBuilder().append(entry.getKey()).toString()};
            ContentValues values = new ContentValues();
            values.put("position", (Integer) entry.getValue());
            // An entry with no matching row changes nothing, and no row is inserted here, so rows
            // must already have been created by FileDownInsert.
            db.update("tabel_filedown", values, "uid = ? and threadid = ?", whereArgs);
        }
    }
}
