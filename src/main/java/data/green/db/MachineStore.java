package data.green.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import data.green.base.MachineBase;

/**
 * Keeps the description of this phone (tabel_machine), one row per imei.
 */
public class MachineStore {
	private DatabaseHelper mManager;

	public MachineStore(Context context) {
		mManager = DatabaseHelper.getInstance(context);
	}

	/**
	 * Measures this phone and stores it when no row has its imei yet.
	 */
	public void addCurrentMachine(Context context) {
		final MachineBase machine = new MachineBase(context);
		DbOperation exists = new DbOperation() {
			@Override
			public void execute(SQLiteDatabase db) {
				cursor = db.rawQuery("select _id from tabel_machine where imei = ?", new String[]{ machine.mImei });
				result = cursor.moveToNext();
			}
		};
		if (mManager.query(exists) && Boolean.FALSE.equals(exists.result)) {
			mManager.execute(new DbWriteOperation() {
				@Override
				public void execute(SQLiteDatabase db) {
					db.execSQL("insert into tabel_machine (imei , imsi , type , res , firm , format , os , osversion , network , date) values (?,?,?,?,?,?,?,?,?,?)",
							new Object[]{ machine.mImei, machine.mImsi, machine.mType, machine.mRes, machine.mFirm,
							machine.mFormat, machine.mOs, machine.mOsVersion, machine.mMyNetworkInfo, System.currentTimeMillis() });
				}
			});
		}
	}
}
