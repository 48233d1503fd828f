/*
 * Looks up whether tabel_week holds a row for one day, hour, devid and mpcode, and sets result to
 * false when it does.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class WeekExistsQuery extends DbOperation {
	
	final WeekService owner ;

	private final int day ;
	private final int hours ;
	private final String devId ;
	private final String mpCode ;

	WeekExistsQuery(WeekService helper , int day, int hours, String devId , String mpCode) {
		this.owner = helper ;
		this.day = day ;
		this.hours = hours ;
		this.devId=devId ;
		this.mpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		cursor = mDb.query("tabel_week", new String[] { "_id" },
				"day = " + day + " and hours = " + hours
						+ " and devid = ? and mpcode = ? ",
				new String[] { devId, mpCode },
				null, null, null);
		// When nothing matches, result is left untouched; WeekService.hasWeek reads a null result
		// as true, meaning the slot is still free.
		if(cursor != null && cursor.moveToNext()){
			result = false ;
		}
	}

}
