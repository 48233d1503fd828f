/*
 * Deletes tabel_family rows that share the family's uid, or whose name and packname equal the
 * family's mName and mPhone. The match is not limited by devid or mpcode, so rows of every device
 * can be affected; log lines come before and after the statement.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import General.util.Logger;

import data.green.base.FamilyBase;

class DeleteFamilyTask implements DbWriteOperation {

	final FamilyManager2 mManager ;
	private final FamilyBase mFamily ;
	
	DeleteFamilyTask( FamilyManager2 manager , FamilyBase family ){
		mManager = manager ;
		mFamily = family ;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		String test = "removeIe:" + mFamily.mID ;
		Logger.logClass(getClass(), test);
		db.execSQL("delete from tabel_family where ( uid = ? or (name = ? and packname = ? ))", new Object[]{
				mFamily.mID , mFamily.mName , mFamily.mPhone
			});
		test = "removeIe:" + mFamily.mID + " IS OK" ;
		Logger.logClass(getClass(), test);
	}
	
}
