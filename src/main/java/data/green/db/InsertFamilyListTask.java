/*
 * Inserts one tabel_family row per list element, in list order, filling devid and mpcode from the
 * task and name, packname, uid and date from mName, mPhone, mID and mDate. Each element is cast to
 * FamilyBase as it is read, nothing checks for rows already present, and a log line follows each
 * insert.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import General.util.Logger;

import data.green.base.FamilyBase;

import java.util.ArrayList;

class InsertFamilyListTask implements DbWriteOperation{
	
	final FamilyManager2 mManager ;
	private final ArrayList mList ;
	private final String mDevId ;
	private final String mMpCode ;
	
	InsertFamilyListTask( FamilyManager2 manager ,ArrayList list , String devId , String mpCode ){
		mManager = manager ;
		mList = list ;
		mDevId = devId ;
		mMpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		for ( int i = 0 ; i < mList.size() ; i++ ){
			FamilyBase family = (FamilyBase)mList.get(i);
			db.execSQL("insert into tabel_family (name , packname , devid , mpcode , uid , date) values (?,?,?,?,?,?)", 
			new Object[]{
					family.mName ,family.mPhone ,mDevId , mMpCode,family.mID ,family.mDate
			});
			String test = "insert  file is OK" ;
			Logger.logClass(getClass(), test );
		}
	}
	
}
