/*
 * Looks for a tabel_soft row matching package name, devid and mpcode, and sets result to true if
 * one exists.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class QuerySoftExists extends DbOperation {
	final ActionDao owner;
	private final String packName;
	private final String deviceId;
	private final String mpCode;

	QuerySoftExists(ActionDao owner,String softName, String deviceId, String mpCode) {
		super();
		this.owner = owner;
        this.packName = softName;
        this.deviceId = deviceId;
        this.mpCode = mpCode;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		String[] strArr = new String[]{packName,deviceId, mpCode};
		// Arguments bind as packname, devid, mpcode; a miss leaves result null, which
		// ActionDao.hasSoftInstalled treats as not installed.
		cursor=database.rawQuery("select _id from tabel_soft where packname = ? and devid = ? and mpcode = ? ", strArr);
		 if (cursor.moveToNext()){
			 result=Boolean.valueOf(true); 
		 }
	}
}
