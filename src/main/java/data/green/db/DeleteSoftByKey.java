/*
 * Removes the tabel_soft rows that match one package name on one device and mp code. It is the
 * narrower form of the by-device delete.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Deletes the soft row matching package name, device and mp code.
 */
class DeleteSoftByKey implements DbWriteOperation {
    final ActionDao owner;
    private final String packName;
    private final String devId;
    private final String mpCode;

    DeleteSoftByKey(ActionDao owner, String packName, String devId, String mpCode) {
        this.owner = owner;
        this.packName = packName;
        this.devId = devId;
        this.mpCode = mpCode;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // Arguments bind in placeholder order: packName, devId, mpCode. If several rows share that
        // triple, all of them are deleted; if none match, the table stays unchanged and no error
        // is raised.
        db.execSQL("delete from tabel_soft where packname = ? and devid = ? and mpcode = ? "
                , new String[]{packName, devId, mpCode});
    }
}
