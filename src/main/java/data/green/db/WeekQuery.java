/*
 * Fetches the tabel_week row for one day and hour of a devid and mpcode pair and leaves it as a
 * WeekBase in result, or leaves result unset when there is none.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.WeekBase;

class WeekQuery extends DbOperation {
	
	final WeekService owner ;

	private final int day ;
	private final int hours ;
	private final String devId ;
	private final String mpCode ;

	WeekQuery(WeekService helper , int day, int hours, String devId , String mpCode) {
		this.owner = helper ;
		this.day = day ;
		this.hours = hours ;
		this.devId=devId ;
		this.mpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		String sql = "select * from tabel_week where day =? and hours =? and devid = ? and mpcode = ? " ;
		cursor = mDb.rawQuery(sql,
				new String[] { day + "",hours+"", devId, mpCode });
		// Only the first matching row is read; _id is not copied, so the item's mID keeps whatever
		// value WeekBase starts with.
		if(cursor != null && cursor.moveToNext()){
			WeekBase item = new WeekBase();
			item.mWeekDay = cursor.getInt(cursor.getColumnIndex("day")) ;
			item.mHours = cursor.getInt(cursor.getColumnIndex("hours")) ;
			item.mType = cursor.getInt(cursor.getColumnIndex("type")) ;
			item.mDate = cursor.getLong(cursor.getColumnIndex("date"));
	    	result = item ;
		}
	}

}
