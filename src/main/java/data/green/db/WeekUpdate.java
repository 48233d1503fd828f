/*
 * Rewrites the tabel_week row for an item's day and hour under a devid and mpcode pair with the
 * item's values.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.WeekBase;

class WeekUpdate implements DbWriteOperation {

	final WeekService owner;
	
	private final WeekBase item ;
	private final String devId ;
	private final String mpCode ;

	WeekUpdate(WeekService helper, WeekBase item , String devId , String mpCode) {
		this.owner = helper;
		this.item = item ;
		this.devId=devId ;
		this.mpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		// The WHERE uses the item's own day and hours, so setting them again changes nothing; in
		// effect only type and date change, e.g. day 2 hour 9 stays day 2 hour 9 with a new type.
		String sql = "update tabel_week set day = ? , hours = ? , type = ? , date = ? where day = "+item.mWeekDay+" and hours = "+item.mHours+" and devid = ? and mpcode = ? " ;
		mDb.execSQL(sql,
				new Object[] {item.mWeekDay,item.mHours,item.mType,item.mDate,
						 devId, mpCode });
		
	}

}
