package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.FamilyBase;

import java.util.ArrayList;

/**
 * Reads every family row of the scope, newest first, as getFamilyList returns them.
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
		cursor = db.rawQuery("select * from tabel_family where devid = ? and mpcode = ? order by date desc", new String[]{
			mDevId,mMpCode
		});
		ArrayList<FamilyBase> list = new ArrayList<FamilyBase>();
		while ( cursor != null && cursor.moveToNext() ){
			FamilyBase family = new FamilyBase();
			family.mID = cursor.getInt(cursor.getColumnIndex("uid"));
			family.mName = cursor.getString(cursor.getColumnIndex("name"));
			family.mPhone = cursor.getString(cursor.getColumnIndex("packname"));
			family.mDate = cursor.getLong(cursor.getColumnIndex("date"));
			list.add(family);
		}
		result = list ;
	}
}
