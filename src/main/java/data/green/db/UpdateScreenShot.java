/*
 * Overwrites url, name and date of the screenshot rows matching uid, devid and mpcode.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.ScreenShotBase;

class UpdateScreenShot implements DbWriteOperation {
	final ScreenShotDao owner;
	private final ScreenShotBase screenShot;
	private final String devId;
	private final String mpCode;
	
	UpdateScreenShot(ScreenShotDao owner,ScreenShotBase screenShot, String devId, String mpCode) {
		this.owner = owner;
        this.screenShot = screenShot;
        this.devId = devId;
        this.mpCode = mpCode;	
	}

	@Override
	public void execute(SQLiteDatabase database) {
		 // mID is concatenated into the WHERE text, e.g. mID 7 gives "where uid = 7 and devid = ?
		 // and mpcode = ?", while the other five values bind in order.
		 database.execSQL("update tabel_screenshot set url = ? , name = ? , date = ? where uid = " + this.screenShot.mID + " and devid = ? and mpcode = ?", new Object[]{this.screenShot.mUrl, this.screenShot.mName, Long.valueOf(this.screenShot.mDate), this.devId, this.mpCode});
	}
}
