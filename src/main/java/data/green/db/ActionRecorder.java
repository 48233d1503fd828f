package data.green.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import data.green.base.ActionBase;
import data.green.device.DeviceManager;

import java.util.ArrayList;

/**
 * The logs fetched for the chosen device (software, SMS, web and location records) kept in
 * tabel_action, each row marked with that device's key (devid, as in the other tables).
 */
public class ActionRecorder {
	private DatabaseHelper mManager;

	public ActionRecorder(Context context) {
		mManager = DatabaseHelper.getInstance(context);
	}

	/** True while no record of this uid and type is stored. */
	public boolean uploadPending(final int uid, final int type) {
		DbOperation task = new DbOperation() {
			@Override
			public void execute(SQLiteDatabase db) {
				cursor = db.rawQuery("select _id from tabel_action where uid = ? and type = ?",
						new String[]{ String.valueOf(uid), String.valueOf(type) });
				result = !cursor.moveToNext();
			}
		};
		mManager.query(task);
		return task.result == null || (Boolean) task.result;
	}

	public void uploadActions(ArrayList<ActionBase> actions) {
		if (actions != null && actions.size() > 0) {
			mManager.execute(new ActionInsertAll(this, actions));
			mManager.execute(new DbWriteOperation() {
				@Override
				public void execute(SQLiteDatabase db) {
					db.execSQL("update tabel_action set devid = ? where devid is null", deviceKey());
				}
			});
		}
	}

	private String[] deviceKey() {
		return new String[]{ DeviceManager.getInstance().getDeviceKey(mManager.getContext()) };
	}

	/** The chosen device's web access log (type 14), one row per host with its latest visit and the count. */
	public ArrayList<ActionBase> queryIeLogs() {
		ActionColumnQuery task = new ActionColumnQuery(this, "_id, uid, type, name, packname, version, versioncode, url, power,"
				+ " openmode, smsnum, size, duration, network, wifi, gprs, max(date) as date, count(_id) as packname_count",
				" where type = 14 and devid = ? group by packname order by date desc", "packname");
		task.args = deviceKey();
		mManager.query(task);
		return task.result != null ? (ArrayList<ActionBase>) task.result : new ArrayList<ActionBase>();
	}

	/** The chosen device's web access log (type 14) of one host, newest first. */
	public ArrayList<ActionBase> queryActionsByPackage(String host) {
		ActionColumnQuery task = new ActionColumnQuery(this, "*", " where type = 14 and devid = ? order by date desc", null);
		task.args = deviceKey();
		mManager.query(task);
		ArrayList<ActionBase> actions = new ArrayList<ActionBase>();
		if (task.result != null) {
			for (ActionBase action : (ArrayList<ActionBase>) task.result) {
				if (host.equals(action.mPackName)) {
					actions.add(action);
				}
			}
		}
		return actions;
	}

	/** Date of the latest stored type-1 record, 0 when there is none. */
	public long getLastActionDate() {
		DbOperation task = new QueryLastActionDate(this);
		mManager.query(task);
		return task.result != null ? (Long) task.result : 0;
	}
}
