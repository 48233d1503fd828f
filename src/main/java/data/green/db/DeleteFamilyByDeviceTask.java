/*
 * Deletes the tabel_family rows stored for one devid and mpcode pair; the _id >= 0 term does not
 * narrow rows with non-negative ids, so the pair alone selects them.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class DeleteFamilyByDeviceTask implements DbWriteOperation {

	final FamilyManager2 mManager ;
	private final String mDevId ;
	private final String mMpCode ;
	
	DeleteFamilyByDeviceTask( FamilyManager2 manager , String devId , String mpCode ){
		mManager = manager ;
		mDevId = devId ;
		mMpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL("delete from tabel_family where _id >= ? and (devid = ? and mpcode = ?) ", new Object[]{
			0 , mDevId , mMpCode
		});
	}
	
}
