/*
 * Rewrites name, packname and date of the tabel_family rows whose uid equals the family's mID
 * within one devid and mpcode pair, setting uid to that same value. The mID is concatenated into
 * the SQL text, while every other value is bound.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.FamilyBase;

class UpdateFamilyTask implements DbWriteOperation {
	
	final FamilyManager2 mManager ;
	private final FamilyBase mFamily ;
	private final String mDevId ;
	private final String mMpCode ;
	
	UpdateFamilyTask( FamilyManager2 manager , FamilyBase family ,String devId ,String mpCode  ){
		mManager = manager ;
		mFamily = family ;
		mDevId = devId ;
		mMpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL("update tabel_family set uid = ? , name = ? , packname = ? , date = ? where uid = " + mFamily.mID + 
		" and devid = ? and mpcode = ?", new Object[]{
			mFamily.mID ,	mFamily.mName ,		mFamily.mPhone , mFamily.mDate ,mDevId,mMpCode
		});
	}
	
}
