/*
 * Inserts each ActionBase of a list as its own tabel_action row, with one execSQL per element in
 * list order, and logs the package name after each.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.ActionBase;
import General.util.Logger;

import java.util.ArrayList;

class ActionInsertAll implements DbWriteOperation {

	final ActionRecorder owner;

	private final ArrayList actionList;

	ActionInsertAll(ActionRecorder helper, ArrayList list) {
		this.owner = helper;
		this.actionList = list;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		// An empty list writes nothing; an element that is not an ActionBase throws
		// ClassCastException at the cast, after the earlier elements' inserts have run.
		for (int i = 0; i < actionList.size(); i++) {
			ActionBase action = (ActionBase) actionList.get(i);
			String sql = "insert into tabel_action(type , uid , name , packname , version , versioncode , network , url , power , openmode , smsnum , size , duration , date , wifi , gprs) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// Same statement and value order as ActionInsert, with uid fixed at 0.
			mDb.execSQL(sql, new Object[] { action.mType, 0, action.mName,
					action.mPackName, action.mVersion, action.mVersionCode,
					action.mNetwork, action.mUrl, action.mPower,
					action.mOpenMode, action.mSmsNum, action.mSize,
					action.mDuration, action.mDate, action.mWifi, action.mGprs, });
			Logger.logClass(getClass(), "addAllInstall " + action.mPackName
					+ " is OK");
		}
	}

}
