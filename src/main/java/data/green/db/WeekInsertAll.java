/*
 * Inserts each WeekBase of a list as its own tabel_week row for one devid and mpcode pair, running
 * one insert per element and logging after each.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.WeekBase;
import General.util.Logger;

import java.util.ArrayList;

class WeekInsertAll implements DbWriteOperation {

	final WeekService owner;
	
	private final ArrayList weekList ;
	private final String devId ;
	private final String mpCode ;

	WeekInsertAll(WeekService helper, ArrayList list , String devId , String mpCode) {
		this.owner = helper;
		this.weekList = list ;
		this.devId=devId ;
		this.mpCode = mpCode ;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		// initWeek passes 7 days times 24 hours, so this loop runs 168 inserts; an empty list does
		// nothing.
		for(int i=0;i<weekList.size();i++){ 
			WeekBase item = (WeekBase)weekList.get(i);
			String sql = "insert into tabel_week (day , hours , type , devid , mpcode , date) values (?,?,?,?,?,?)" ;
			mDb.execSQL(sql,new Object[]{item.mWeekDay,item.mHours,item.mType,
					devId,mpCode,item.mDate});
			Logger.logClass(getClass() , "insert  file is OK" );
		}
		
	}

}
