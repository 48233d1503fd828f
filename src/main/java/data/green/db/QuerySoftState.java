package data.green.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Queries whether a soft is forbidden for a device and mp code.
 */
class QuerySoftState extends DbOperation {
    final ActionDao owner;
    private final String packName;
    private final String devId;
    private final String mpCode;

    QuerySoftState(ActionDao owner, String packName, String devId, String mpCode) {
        this.owner = owner;
        this.packName = packName;
        this.devId = devId;
        this.mpCode = mpCode;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // The package name, device id and mp code must all match; only the first matching row is
        // read.
        cursor = db.rawQuery("select state from tabel_soft where packname = ? and devid = ? and mpcode = ? ",
                new String[]{packName, devId, mpCode});
        if (cursor.moveToNext()) {
            // result stays null when no row matches; a stored state of 0 gives true and any other
            // state gives false.
            result = cursor.getInt(0) != 0 ? false : true; // state 0 marks a forbidden soft
        }
    }

}
