/*
 * Deletes the tabel_screenshot rows whose uid, devid and mpcode match, logging the id before and
 * after the statement.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import General.util.Logger;

class DeleteScreenShot implements DbWriteOperation {
	final ScreenShotDao owner;
	private final int id;
	private final String devId;
	private final String mpCode;
	
	DeleteScreenShot(ScreenShotDao owner,int id, String devId, String mpCode) {
		 this.owner = owner;
         this.id = id;
         this.devId = devId;
         this.mpCode = mpCode;	
	}

	@Override
	public void execute(SQLiteDatabase database) {
		Logger.logClass(getClass(), "removeIe:"+id);
		 // uid here is the screenshot's mID, not the table's _id; ScreenShotDao.removeScreenShot
		 // runs this only after finding a stored row.
		 database.execSQL("delete from tabel_screenshot where uid = ? and devid = ? and mpcode = ?", new Object[]{Integer.valueOf(this.id), this.devId, this.mpCode});
		 Logger.logClass(getClass(), "removeIe:"+id+" IS OK");
	}

}
