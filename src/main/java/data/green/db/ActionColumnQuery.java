/*
 * Runs a select over tabel_action with a caller-chosen column list and trailing clause, and turns
 * each row into an ActionBase collected in a list left in the inherited result field. The caller
 * builds the query through the constructor, may set args before the helper calls execute, and
 * reads result afterwards.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.ActionBase;

import java.util.ArrayList;

class ActionColumnQuery extends DbOperation {

	final ActionRecorder owner;

	/**
	 * Inserted verbatim after select; it must yield every column read below, or
	 * getColumnIndexOrThrow throws.
	 */
	private final String columns;
	/**
	 * Appended directly after the table name, so it needs a leading space, for example " where
	 * type = ?".
	 */
	private final String suffix;
	/**
	 * When non-empty, the query must also return a column named this value plus "_count"; for
	 * "packname" that is packname_count, read into mCount.
	 */
	private final String countColumn;
	/** Values of the suffix's parameters, or null when it has none. */
	String[] args;

	ActionColumnQuery(ActionRecorder helper, String columns, String suffix , String countColumn) {
		this.owner = helper;
		this.columns = columns;
		this.suffix = suffix;
		this.countColumn = countColumn ;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		ArrayList mActionList = new ArrayList();
		cursor = mDb.rawQuery("select " + columns + " from tabel_action"
				+ suffix, args);
		// No rows, or a null cursor, leave an empty list rather than null.
		while (cursor != null && cursor.moveToNext()) {
			ActionBase item = new ActionBase();
			item.mID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
			item.mUid = cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
			item.mType = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
			item.mName = cursor
					.getString(cursor.getColumnIndexOrThrow("name"));
			item.mPackName = cursor.getString(cursor
					.getColumnIndexOrThrow("packname"));
			item.mVersion = cursor.getString(cursor
					.getColumnIndexOrThrow("version"));
			item.mVersionCode = cursor.getInt(cursor
					.getColumnIndexOrThrow("versioncode"));
			item.mUrl = cursor.getString(cursor.getColumnIndexOrThrow("url"));
			item.mPower = cursor.getInt(cursor.getColumnIndexOrThrow("power"));
			item.mOpenMode = cursor.getString(cursor
					.getColumnIndexOrThrow("openmode"));
			item.mSmsNum = cursor.getInt(cursor.getColumnIndexOrThrow("smsnum"));
			item.mSize = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
			item.mDuration = cursor.getLong(cursor
					.getColumnIndexOrThrow("duration"));
			item.mNetwork = cursor.getLong(cursor
					.getColumnIndexOrThrow("network"));
			item.mWifi = cursor.getLong(cursor.getColumnIndexOrThrow("wifi"));
			item.mGprs = cursor.getLong(cursor.getColumnIndexOrThrow("gprs"));
			item.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
			if(countColumn != null && countColumn.length() > 0){
				item.mCount = cursor.getInt(cursor.getColumnIndexOrThrow(countColumn + "_count")) ;
			}
			mActionList.add(item);
		}
		result = mActionList ;
	}

}
