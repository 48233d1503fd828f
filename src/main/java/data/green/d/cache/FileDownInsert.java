/*
 * Inserts one tabel_filedown row per map entry, pairing the fixed uid with the entry key as
 * threadid and the entry value as position.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.db.DbWriteOperation;

import java.util.Iterator;
import java.util.Map;

class FileDownInsert implements DbWriteOperation {
    private final int uid;
    final DownloadDao owner;
    private final Map position;

    FileDownInsert(DownloadDao downloadDao, Map positionMap, int UID) {
        owner = downloadDao;
        position=positionMap;
        uid=UID;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // Keys and values are cast to Integer, and an empty map inserts nothing. For example,
        // {0=0, 1=512} inserts (uid,0,0) and (uid,1,512).
        Iterator it =  position.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> entry = (Map.Entry<Integer, Integer>) it.next();
            db.execSQL("insert into tabel_filedown(uid , threadid , position ) values(?,?,?)", new Object[]{uid, entry.getKey(), entry.getValue()});
        }
    }
}
