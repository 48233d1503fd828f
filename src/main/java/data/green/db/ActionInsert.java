/*
 * Writes one ActionBase as a new tabel_action row when the helper runs it, then logs the type, the
 * entry looked up for it in ActionBase.ACTION, and the name.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.ActionBase;
import General.util.Logger;

class ActionInsert implements DbWriteOperation {

	final ActionRecorder owner;

	private final ActionBase action;

	ActionInsert(ActionRecorder helper, ActionBase action) {
		this.owner = helper;
		this.action = action;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		String sql = "insert into tabel_action(type , uid , name , packname , version , versioncode , network , url , power , openmode , smsnum , size , duration , date , wifi , gprs) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// Values bind by position to the column list above, which is not the order the fields are
		// read back in, so both must change together; uid is always stored as 0.
		mDb.execSQL(sql,
				new Object[] { action.mType, 0, action.mName, action.mPackName,
						action.mVersion, action.mVersionCode, action.mNetwork,
						action.mUrl, action.mPower, action.mOpenMode,
						action.mSmsNum, action.mSize, action.mDuration,
						action.mDate, action.mWifi, action.mGprs, });
		Logger.logClass(ActionRecorder.class, "addActionInfo is OK mType:"
				+ action.mType + " name:" + (String) ActionBase.ACTION.get(action.mType)
				+ "--->" + action.mName);
	}

}
