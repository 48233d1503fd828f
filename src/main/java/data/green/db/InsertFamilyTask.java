/*
 * Inserts a single tabel_family row under the given devid and mpcode, storing mName as name,
 * mPhone as packname, mID as uid and mDate as date; a log line follows. saveFamily builds it after
 * its checks pass.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import General.util.Logger;

import data.green.base.FamilyBase;

class InsertFamilyTask implements DbWriteOperation {

	final FamilyManager2 mManager ;
	private final FamilyBase mFamily ;
	private final String mDevId ;
	private final String mMpCode ;
	
	InsertFamilyTask( FamilyManager2 manager , FamilyBase family ,String devId ,String mpCode  ){
		mManager = manager ;
		mFamily = family ;
		mDevId = devId ;
		mMpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL("insert into tabel_family (name , packname , devid , mpcode , uid , date) values (?,?,?,?,?,?)", 
		new Object[]{
			mFamily.mName ,	mFamily.mPhone ,mDevId ,mMpCode ,mFamily.mID ,mFamily.mDate
		});
		String test = "insert  file is OK" ;
		Logger.logClass(getClass(), test );
	}
}
