/*
 * Loads every screenshot stored for one devid and mpcode pair into a list of ScreenShotBase,
 * highest _id first, for ScreenShotDao.getAllScreenShots.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.ScreenShotBase;

import java.util.ArrayList;

class QueryAllScreenShots extends DbOperation {
	final ScreenShotDao owner;
	private final String devId;
	private final String mpCode;

	QueryAllScreenShots(ScreenShotDao owner,String devId, String mpCode) {
		this.owner = owner;
        this.devId = devId;
        this.mpCode = mpCode;	
	}

	@Override
	public void execute(SQLiteDatabase database) {
	      ArrayList<ScreenShotBase> screenShots = new ArrayList<ScreenShotBase>();
	        cursor = database.rawQuery("select * from tabel_screenshot where devid = ? and mpcode = ? ORDER BY _id desc", new String[]{this.devId, this.mpCode});
	        // Only uid, url, name and date are copied, so mID holds the uid, not the row's _id;
	        // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent.
	        while (cursor != null && cursor.moveToNext()) {
	            ScreenShotBase screenShot = new ScreenShotBase();
	            screenShot.mID = cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
	            screenShot.mUrl = cursor.getString(cursor.getColumnIndexOrThrow("url"));
	            screenShot.mName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
	            screenShot.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
	            screenShots.add(screenShot);
	        }
	        // result is set even when nothing matched, so the caller gets an empty list rather
	        // than null.
	        this.result = screenShots;	
	}

}
