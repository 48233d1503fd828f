/*
 * Collects every tabel_soft row of one device and mp code with uid above 0 into a list of
 * ActionBase, newest date first, and leaves it in result.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.ActionBase;

import java.util.ArrayList;

/**
 * Lists the softs of a device and mp code with uid above 0, newest first.
 */
class QuerySoftListByDevice extends DbOperation {
    final ActionDao owner;
    private final String devId;
    private final String mpCode;

    QuerySoftListByDevice(ActionDao owner, String devId, String mpCode) {
        this.owner = owner;
        this.devId = devId;
        this.mpCode = mpCode;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // The list is built before querying and always assigned to result, so no match gives an
        // empty list rather than null.
        ArrayList<ActionBase> list = new ArrayList<>();
        // Same filter as the single-package lookup without the packname condition. Rows with uid 0
        // or below are left out.
        cursor = db.rawQuery("select * from tabel_soft where devid = ? and mpcode = ? and uid > ? ORDER BY date desc",
                new String[]{devId, mpCode, "0"});
        // A null cursor ends the loop at once, leaving the empty list.
        while (cursor != null && cursor.moveToNext()) {
            ActionBase model = new ActionBase();
            model.mUid = cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
            model.mName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            model.mPackName = cursor.getString(cursor.getColumnIndexOrThrow("packname"));
            model.mUrl = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            model.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
            model.mType = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            // State 0 maps to forbidden and any other state to allowed, mirroring the 1/0 encoding
            // used when writing.
            if (cursor.getInt(cursor.getColumnIndexOrThrow("state")) == 0) {
                model.mIsForbit = true;
            } else {
                model.mIsForbit = false;
            }
            list.add(model);
        }
        result = list;
    }

}
