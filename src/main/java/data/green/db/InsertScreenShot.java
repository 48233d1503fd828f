/*
 * Inserts one screenshot row into tabel_screenshot; ScreenShotDao.addScreenShot runs it only after
 * finding no row for that uid and pair.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.ScreenShotBase;

import General.util.Logger;

class InsertScreenShot implements DbWriteOperation {

	final ScreenShotDao owner;
	private final ScreenShotBase screenShot;
	private final String devId;
	private final String mpCode;

	InsertScreenShot(ScreenShotDao owner,ScreenShotBase screenShot, String devId, String mpCode) {
		this.owner = owner;
        this.screenShot = screenShot;
        this.devId = devId;
        this.mpCode = mpCode;	
	}

	@Override
	public void execute(SQLiteDatabase database) {
	     // Values bind by position to the column list: mID to uid, mUrl to url, mName to name,
	     // then devid and mpcode, then mDate to date.
	     database.execSQL("insert into tabel_screenshot (uid , url , name , devid , mpcode , date) values (?,?,?,?,?,?)", new Object[]{Integer.valueOf(this.screenShot.mID), this.screenShot.mUrl, this.screenShot.mName, this.devId, this.mpCode, Long.valueOf(this.screenShot.mDate)});
         Logger.logClass(getClass(), "insert  file is OK");
	}
}
