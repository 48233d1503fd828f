package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.FamilyBase;

import java.util.ArrayList;

/**
 * Lists the family rows of one devid and mpcode pair, in insert order.
 */
class FamilyListQuery extends DbOperation {
	final FamilyManager2 mManager ;
	private final String mDevId ;
	private final String mMpCode ;
	
	FamilyListQuery( FamilyManager2 manager , String devId , String mpCode ){
		mManager = manager ;
		mDevId = devId ;
		mMpCode = mpCode ;
	}
	@Override
	public void execute(SQLiteDatabase db) {
		ArrayList<FamilyBase> list = new ArrayList<FamilyBase>();
		cursor = db.rawQuery("select * from tabel_family where devid = ? and mpcode = ? ORDER BY _id", new String[]{
			mDevId,mMpCode
		});
		while ( cursor != null && cursor.moveToNext() ){
			FamilyBase family = new FamilyBase();
			family.mID = cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
			family.mName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
			family.mPhone = cursor.getString(cursor.getColumnIndexOrThrow("packname"));
			family.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
			list.add(family);
		}
		result = list ;
	}
	
}
