/*
 * Counts tabel_soft rows for one devid and mpcode pair and leaves the total as an Integer in
 * result, which ActionDao.countSoft unboxes.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class CountSoft extends DbOperation {
	final ActionDao owner;
	private final String deviceId;
	private final String mpCode;

	CountSoft(ActionDao owner, String deviceId, String mpCode) {
		this.owner = owner;
        this.deviceId = deviceId;
        this.mpCode = mpCode;
	}
	
	@Override
	public void execute(SQLiteDatabase database) {
	    cursor = database.rawQuery("select count(_id) from tabel_soft where devid = ? and mpcode = ?", new String[]{deviceId, mpCode});
        // An aggregate count returns a single row, so no matches gives 0 rather than a null
        // result.
        if (cursor != null && cursor.moveToNext()) {
            result = Integer.valueOf(cursor.getInt(0));
        }
	}
}
