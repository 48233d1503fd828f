/*
 * Looks for a tabel_family row of this devid and mpcode pair that has the family's uid, or its
 * name together with a packname equal to its phone. A hit sets result to false; a miss leaves
 * result as it was, which isFamilyExists turns into true. For example, uid 5 already stored for
 * the pair yields false.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.FamilyBase;

class FamilyExistsTask extends DbOperation {
	
	final FamilyManager2 mManager ;
	private final FamilyBase mFamily ;
	private final String mDevId ;
	private final String mMpCode ;
	
	FamilyExistsTask( FamilyManager2 manager ,FamilyBase family ,String devId , String mpCode ){
		mManager = manager ;
		mFamily = family ;
		mDevId = devId ;
		mMpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.query("tabel_family", new String[]{
			"_id"
		}, "( uid = ? or (name = ? and packname = ? )) and devid = ? and mpcode = ?", 
		new String[]{
			String.valueOf( mFamily.mID ),mFamily.mName,mFamily.mPhone,mDevId,mMpCode
		}, null, null, null);
		if ( cursor != null && cursor.moveToNext() ){
			result = false ;
		}
	}
	
}
