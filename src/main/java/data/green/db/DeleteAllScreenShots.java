/*
 * Deletes the tabel_screenshot rows tagged with the given devid and mpcode, leaving other pairs'
 * rows in place.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class DeleteAllScreenShots implements DbWriteOperation {

	final ScreenShotDao owner;
	private final String devId;
	private final String mpCode;
	
	DeleteAllScreenShots(ScreenShotDao owner,String devId, String mpCode) {
		this.owner = owner;
        this.devId = devId;
        this.mpCode = mpCode;	
	}
	
	@Override
	public void execute(SQLiteDatabase database) {
		  // _id >= 0 holds for any non-negative id, so in practice the pair alone decides which
		  // rows go.
		  database.execSQL("delete from tabel_screenshot where _id >= ? and (devid = ? and mpcode = ?) ", new Object[]{Integer.valueOf(0), this.devId, this.mpCode});
	}

}
