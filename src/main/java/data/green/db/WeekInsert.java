/*
 * Inserts one WeekBase slot into tabel_week under the given devid and mpcode, binding day, hour,
 * type and date from the item, then logs the insert.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.WeekBase;
import General.util.Logger;

class WeekInsert implements DbWriteOperation {

	final WeekService owner ;

	private final WeekBase item ;
	private final String devId ;
	private final String mpCode ;

	/**
	 * WeekService.insertWeek creates it only when hasWeek says no row exists yet, so that path
	 * does not insert a slot twice.
	 */
	WeekInsert(WeekService helper, WeekBase item , String devId , String mpCode) {
		this.owner = helper ;
		this.item = item ;
		this.devId=devId ;
		this.mpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		String sql = "insert into tabel_week (day , hours , type , devid , mpcode , date) values (?,?,?,?,?,?)" ;
		mDb.execSQL(sql,new Object[]{item.mWeekDay,item.mHours,item.mType,
				devId,mpCode,item.mDate});
		Logger.logClass(getClass() , "insert  file is OK" );
	}

}
