/*
 * Reads every column of tabel_action, narrowed or ordered by a trailing clause, into a list of
 * ActionBase left in the inherited result field. Unlike ActionColumnQuery it binds no arguments
 * and fills no count, and it logs the exact SQL it runs.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.ActionBase;
import General.util.Logger;

import java.util.ArrayList;

class ActionLoader extends DbOperation {

	final ActionRecorder helper;

	/**
	 * Concatenated straight after the table name with nothing bound, so any values must already be
	 * inside it and it needs a leading space; an empty string selects all rows.
	 */
	private final String suffix;

	ActionLoader(ActionRecorder helper , String suffix) {
		this.helper = helper;
		this.suffix = suffix;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		ArrayList mActionList = new ArrayList();
		// The same string is logged next, so the statement actually run can be read back from the
		// log.
		cursor = mDb.rawQuery("select * from tabel_action"+suffix , null);
		Logger.logClass(ActionLoader.class , "select * from tabel_action"+suffix) ;
		// A null cursor or no rows gives an empty list.
		while (cursor != null && cursor.moveToNext()) {
			ActionBase item = new ActionBase() ;
	    	item.mID = cursor.getInt(cursor.getColumnIndexOrThrow("_id")) ;
	    	item.mUid = cursor.getInt(cursor.getColumnIndexOrThrow("uid")) ;
	    	item.mType = cursor.getInt(cursor.getColumnIndexOrThrow("type")) ;
	    	item.mName = cursor.getString(cursor.getColumnIndexOrThrow("name")) ;
	    	item.mPackName = cursor.getString(cursor.getColumnIndexOrThrow("packname")) ;
	    	item.mVersion = cursor.getString(cursor.getColumnIndexOrThrow("version")) ;
	    	item.mVersionCode = cursor.getInt(cursor.getColumnIndexOrThrow("versioncode")) ;
	    	item.mUrl = cursor.getString(cursor.getColumnIndexOrThrow("url")) ;
	    	item.mPower = cursor.getInt(cursor.getColumnIndexOrThrow("power")) ;
	    	item.mPower = cursor.getInt(cursor.getColumnIndexOrThrow("power")) ;
	    	item.mOpenMode = cursor.getString(cursor.getColumnIndexOrThrow("openmode")) ;
	    	item.mSmsNum = cursor.getInt(cursor.getColumnIndexOrThrow("smsnum")) ;
	    	item.mSize = cursor.getLong(cursor.getColumnIndexOrThrow("size")) ;
	    	item.mDuration = cursor.getLong(cursor.getColumnIndexOrThrow("duration")) ;
	    	item.mNetwork = cursor.getLong(cursor.getColumnIndexOrThrow("network")) ;
	    	item.mWifi = cursor.getLong(cursor.getColumnIndexOrThrow("wifi")) ;
	    	item.mGprs = cursor.getLong(cursor.getColumnIndexOrThrow("gprs")) ;
	    	item.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date")) ;
	    	mActionList.add(item);
		}
		result = mActionList ;
	}

}
