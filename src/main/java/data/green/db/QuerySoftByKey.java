/*
 * Looks up the tabel_soft rows for one device, mp code and package name whose uid is above 0. It
 * turns the row with the latest date into an ActionBase in result.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.ActionBase;

/**
 * Queries the newest soft row for a device, mp code and package name.
 */
class QuerySoftByKey extends DbOperation {
    final ActionDao owner;
    private final String devId;
    private final String mpCode;
    private final String packName;

    QuerySoftByKey(ActionDao owner, String devId, String mpCode, String packName) {
        this.owner = owner;
        this.devId = devId;
        this.mpCode = mpCode;
        this.packName = packName;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // The uid bound is passed as the string "0" and rows are sorted by date descending, so the
        // first move lands on the newest matching row and older duplicates are ignored.
        cursor = db.rawQuery("select * from tabel_soft where devid = ? and mpcode = ? and packname = ? and uid > ? " +
                        "ORDER BY date desc",
                new String[]{devId, mpCode, packName, "0"});
        // Only the first row is read. With no match, result keeps the null set by the DbOperation
        // constructor, and callers must treat that as not found.
        if (cursor != null && cursor.moveToNext()) {
            ActionBase model = new ActionBase();
            model.mUid = cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
            model.mName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            model.mPackName = cursor.getString(cursor.getColumnIndexOrThrow("packname"));
            model.mUrl = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            model.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
            model.mType = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            // State 0 reads back as forbidden and any other value as allowed, the inverse of how
            // InsertSoft and UpdateSoft write it. For example, mIsForbit true is written as 0 and
            // read back as true.
            if (cursor.getInt(cursor.getColumnIndexOrThrow("state")) == 0) {
                model.mIsForbit = true;
            } else {
                model.mIsForbit = false;
            }
            result = model;
        }
    }

}
