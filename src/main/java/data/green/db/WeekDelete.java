/*
 * Deletes the tabel_week row for one day and hour of a devid and mpcode pair, matching all four
 * values as bound parameters.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class WeekDelete implements DbWriteOperation {

	final WeekService owner ;
	private final int day ;
	private final int hours ;
	private final String devId ;
	private final String mpCode ;

	/**
	 * WeekService.deleteWeek builds it only after hasWeek has reported that such a row exists.
	 */
	WeekDelete(WeekService helper , int day, int hours, String devId , String mpCode) {
		this.owner = helper ;
		this.day = day ;
		this.hours = hours ;
		this.devId=devId ;
		this.mpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		String sql = "delete from tabel_week where day = ?  and hours = ? and devid = ? and mpcode = ? " ;
		mDb.execSQL(sql,
				new Object[] { day, hours, devId, mpCode });
	}

}
