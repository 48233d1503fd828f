/*
 * Looks up a screenshot row by uid, devid and mpcode, and marks a hit by setting result to Boolean
 * false.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class QueryScreenShotExists extends DbOperation {

	final ScreenShotDao owner;
	private final int id;
	private final String devId;
	private final String mpCode;

	QueryScreenShotExists(ScreenShotDao owner,int id, String devId, String mpCode) {
		this.owner = owner;
        this.id = id;
        this.devId = devId;
        this.mpCode = mpCode;		
	}

	@Override
	public void execute(SQLiteDatabase database) {
		  // The uid goes into the selection text, so id 42 gives "uid = 42 and devid = ? and
		  // mpcode = ?"; a miss leaves result null, which hasScreenShot reads as true.
		  cursor = database.query("tabel_screenshot", new String[]{"_id"}, "uid = " + this.id + " and devid = ? and mpcode = ?", new String[]{this.devId, this.mpCode}, null, null, null);
		  if (cursor != null && cursor.moveToNext()) {
	            this.result = Boolean.valueOf(false);
	        }
	}
}
