/*
 * Loads the first tabel_family row of a devid and mpcode pair whose packname equals mName, the
 * value getFamily passes as the phone number to find. Columns are read by name and mapped back the
 * way the insert tasks wrote them: uid to mID, name to mName, packname to mPhone, date to mDate.
 * With no row, result is left as it was.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.FamilyBase;

class FamilyQueryTask extends DbOperation {

	final FamilyManager2 mManager ;
	private final String mName ;
	private final String mDevId ;
	private final String mMpCode ;
	
	FamilyQueryTask( FamilyManager2 manager , String name , String devId , String mpCode ){
		mManager = manager ;
		mName = name ;
		mDevId = devId ;
		mMpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.rawQuery("select * from tabel_family where packname =? and devid = ? and mpcode = ?", new String[]{
			mName,mDevId,mMpCode
		});
		if ( cursor != null && cursor.moveToNext() ){
			FamilyBase family = new FamilyBase();
			family.mID = cursor.getInt(cursor.getColumnIndex("uid"));
			family.mName = cursor.getString(cursor.getColumnIndex("name"));
			family.mPhone = cursor.getString(cursor.getColumnIndex("packname"));
			family.mDate = cursor.getLong(cursor.getColumnIndex("date"));
			result = family ;
		}
	}
	
}
