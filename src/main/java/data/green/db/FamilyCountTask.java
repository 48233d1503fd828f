/*
 * Counts tabel_family rows for one devid and mpcode pair and stores the count as an Integer in
 * result; getFamilyCount casts it back and uses 0 while result stays null.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class FamilyCountTask extends DbOperation {

	final FamilyManager2 mManager ;
	private final String mDevId ;
	private final String mMpCode ;
	
	FamilyCountTask( FamilyManager2 manager , String devId , String mpCode ){
		mManager = manager ;
		mDevId = devId ;
		mMpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.rawQuery("select count(_id) from tabel_family where devid = ? and mpcode = ?", new String[]{mDevId,mMpCode});
		if ( cursor != null && cursor.moveToNext() ){
			result = cursor.getInt(0);
		}
	}
	
}
