/*
 * Writes a list of screenshots into tabel_screenshot in one execute call, tagging every row with
 * the same devid and mpcode.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.ScreenShotBase;

import java.util.ArrayList;

import General.util.Logger;

class BatchInsertScreenShots implements DbWriteOperation {
 
	final ScreenShotDao owner;
	private final ArrayList screenShots;
	private final String devId;
	private final String mpCode;

	BatchInsertScreenShots(ScreenShotDao owner,ArrayList screenShots, String devId, String mpCode) {
		 this.owner = owner;
        this.screenShots = screenShots;
        this.devId = devId;
        this.mpCode = mpCode;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		 // Rows go in list order with no existence check, unlike addScreenShot; each raw element
		 // is cast to ScreenShotBase, so any other type throws ClassCastException, and mID is
		 // stored as uid.
		 for (int i = 0; i < this.screenShots.size(); i++) {
	            ScreenShotBase screenShot = (ScreenShotBase) this.screenShots.get(i);
	            database.execSQL("insert into tabel_screenshot (uid , url , name , devid , mpcode , date) values (?,?,?,?,?,?)", new Object[]{Integer.valueOf(screenShot.mID), screenShot.mUrl, screenShot.mName, this.devId, this.mpCode, Long.valueOf(screenShot.mDate)});
	            Logger.logClass(getClass(), "insert  file is OK");
	        }	
	}

}
