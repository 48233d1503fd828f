/*
 * Counts the tabel_week rows belonging to one devid and mpcode pair and leaves the number as an
 * Integer in result. WeekService.countWeeks reads it, and a count of 0 there makes initWeek seed
 * the schedule.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class WeekCountQuery extends DbOperation {
	
	final WeekService owner ;

	private final String devId ;
	private final String mpCode ;

	WeekCountQuery(WeekService helper, String devId , String mpCode) {
		this.owner = helper ;
		this.devId=devId ;
		this.mpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		String sql = "select count(_id) from tabel_week where devid = ? and mpcode = ? " ;
		cursor = mDb.rawQuery(sql,
				new String[] { devId, mpCode });
		if(cursor != null && cursor.moveToNext()){
			result = cursor.getInt(0) ;
		}
	}

}
