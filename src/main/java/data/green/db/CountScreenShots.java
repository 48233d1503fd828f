/*
 * Counts tabel_screenshot rows for one devid and mpcode pair, leaving an Integer in result for
 * ScreenShotDao.countScreenShots.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class CountScreenShots extends DbOperation {

	final ScreenShotDao owner;
	private final String devId;
	private final String mpCode;

	CountScreenShots(ScreenShotDao owner,String devId, String mpCode) {
		this.owner = owner;
        this.devId = devId;
        this.mpCode = mpCode;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		 cursor = database.rawQuery("select count(_id) from tabel_screenshot where devid = ? and mpcode = ?", new String[]{this.devId, this.mpCode});
	        // count() returns one row even with no matches, so the result is 0 then, not null.
	        if (cursor != null && cursor.moveToNext()) {
	            this.result = Integer.valueOf(cursor.getInt(0));
	        }	
	}
}
