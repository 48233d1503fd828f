/*
 * Fetches one screenshot by uid for a devid and mpcode pair, leaving a ScreenShotBase in result on
 * a hit and null on a miss.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.ScreenShotBase;

class QueryScreenShot extends DbOperation {

	final ScreenShotDao owner;
	private final int id;
	private final String devId;
	private final String mpCode;

	QueryScreenShot(ScreenShotDao owner,int id, String devId, String mpCode) {
		this.owner = owner;
        this.id = id;
        this.devId = devId;
        this.mpCode = mpCode;	
	}

	@Override
	public void execute(SQLiteDatabase database) {
		 // The int id is bound as its decimal string, e.g. 42 becomes "42"; if several rows match,
		 // only the first one the cursor returns is read.
		 cursor = database.rawQuery("select * from tabel_screenshot where uid =? and devid = ? and mpcode = ?", new String[]{new StringBuilder(String.valueOf(this.id)).toString(), this.devId, this.mpCode});
	        if (cursor != null && cursor.moveToNext()) {
	            ScreenShotBase screenShot = new ScreenShotBase();
	            screenShot.mID = cursor.getInt(cursor.getColumnIndex("uid"));
	            screenShot.mUrl = cursor.getString(cursor.getColumnIndex("url"));
	            screenShot.mName = cursor.getString(cursor.getColumnIndex("name"));
	            screenShot.mDate = cursor.getLong(cursor.getColumnIndex("date"));
	            // ScreenShotDao.getScreenShot turns a null result into an empty ScreenShotBase.
	            this.result = screenShot;
	        }	
	}

}
