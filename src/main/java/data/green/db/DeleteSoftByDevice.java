/*
 * Deletes every tabel_soft row whose devid and mpcode both match the given values. It runs as a
 * write operation handed to an executor.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Deletes all soft rows of a device and mp code.
 */
class DeleteSoftByDevice implements DbWriteOperation {
    final ActionDao owner;
    private final String devId;
    private final String mpCode;

    DeleteSoftByDevice(ActionDao owner, String devId, String mpCode) {
        this.owner = owner;
        this.devId = devId;
        this.mpCode = mpCode;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // The first placeholder is bound to 0, so rows also need an _id of at least 0. Packname is
        // not checked, so every package stored for that device and mp code pair is removed.
        db.execSQL("delete from tabel_soft where _id >= ? and "
                        + "(devid = ? and mpcode = ?) "
                , new Object[]{0, devId, mpCode});
    }
}
