/*
 * Adds one tabel_soft row built from an ActionBase, plus the device id and mp code passed in
 * beside it.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import General.util.Logger;

import data.green.base.ActionBase;

/**
 * Inserts a soft row for a device and mp code.
 */
class InsertSoft implements DbWriteOperation {
    final ActionDao owner;
    private final ActionBase info;
    private final String devId;
    private final String mpCode;

    InsertSoft(ActionDao owner, ActionBase info, String devId, String mpCode) {
        this.owner = owner;
        this.info = info;
        this.devId = devId;
        this.mpCode = mpCode;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // Values bind in column order: uid, packname, name, devid, mpcode, date, state, url, type.
        // State is the inverse of mIsForbit: a forbidden soft is stored as 0 and an allowed one as
        // 1, which matches the readers that treat state 0 as forbidden.
        db.execSQL("insert into tabel_soft"
                        + "(uid , packname , name , devid , mpcode , date , state , url , type)"
                        + " values (?,?,?,?,?,?,?,?,?)",
                new Object[]{info.mUid, info.mPackName, info.mName,
                        devId, mpCode, info.mDate, !info.mIsForbit ? 1 : 0, info.mUrl, info.mType});
        // Reached only if execSQL did not throw, while the executor's transaction is still open.
        Logger.logClass(getClass(), "insert  file is OK");

    }
}
