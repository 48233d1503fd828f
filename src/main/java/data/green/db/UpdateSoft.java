/*
 * Rewrites uid, state and date of the tabel_soft rows that match a package name, device id and mp
 * code. Other columns, such as name and url, keep their values.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import General.net.NetworkRequest;
import General.util.Logger;

import data.green.base.ActionBase;

/**
 * Updates uid, state and date of a soft row by package name, device and mp code.
 */
class UpdateSoft implements DbWriteOperation {
    final ActionDao owner;
    private final ActionBase info;
    private final String devId;
    private final String mpCode;

    UpdateSoft(ActionDao owner, ActionBase info, String devId, String mpCode) {
        this.owner = owner;
        this.info = info;
        this.devId = devId;
        this.mpCode = mpCode;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // State is the inverse of mIsForbit (forbidden 0, allowed 1), as in InsertSoft. If no row
        // matches, nothing changes and no row is created.
        db.execSQL("update tabel_soft set uid = ? , state = ? , date = ? where packname = ? and devid = ? and mpcode = ?",
                new Object[]{info.mUid, !info.mIsForbit ? 1 : 0, info.mDate,
                        info.mPackName, devId, mpCode});
        // Runs only after the update statement returns; it does not report how many rows changed.
        Logger.logClass(NetworkRequest.class, "------>update is sucess:" + info.mPackName + " type: " + info.mIsForbit);
    }
}
