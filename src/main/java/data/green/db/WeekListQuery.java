/*
 * Loads every tabel_week row of one day for a devid and mpcode pair into a list of WeekBase,
 * including _id, which WeekService.loadDayWeeks returns.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.WeekBase;

import java.util.ArrayList;

class WeekListQuery extends DbOperation {
	
	final WeekService owner ;

	private final int day ;
	private final String devId ;
	private final String mpCode ;

	WeekListQuery(WeekService helper , int day, String devId , String mpCode) {
		this.owner = helper ;
		this.day = day ;
		this.devId=devId ;
		this.mpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		ArrayList lists=new ArrayList();
		String sql = "select * from tabel_week where day = ? and devid = ? and mpcode = ? " ;
		cursor = mDb.rawQuery(sql,
				new String[] { day + "",  devId, mpCode });
		// With no ORDER BY the rows come back in SQLite's own order, not sorted by hour; no rows
		// give an empty list.
		while (cursor != null && cursor.moveToNext()) {
			WeekBase item = new WeekBase();
			item.mID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
			item.mWeekDay = cursor.getInt(cursor.getColumnIndexOrThrow("day"));
			item.mHours = cursor.getInt(cursor.getColumnIndexOrThrow("hours"));
			item.mType = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
			item.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
			lists.add(item);
		}
		result = lists ;
	}

}
