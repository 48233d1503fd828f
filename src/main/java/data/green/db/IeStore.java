package data.green.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import data.green.base.IeBase;
import data.green.child.ChildBinding;
import data.green.child.LoginRequest;
import data.green.device.DeviceManager;

import java.util.ArrayList;

/**
 * The web blacklist kept in tabel_ie (uid holds the server's id), scoped like ActionDao: this
 * account and device, or the bound family and child phones when isChild.
 */
public class IeStore {
	private DatabaseHelper dbHelper;

	public IeStore(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/** devid and mpcode of the scope. */
	private String[] scope(boolean isChild) {
		Context c = dbHelper.getContext();
		String[] s = isChild ? new String[] { ChildBinding.readChildPhone(c), ChildBinding.readFamilyPhone(c) }
				: new String[] { DeviceManager.getInstance().getDeviceKey(c), LoginRequest.getUid(c) };
		for (int i = 0; i < s.length; i++) {
			s[i] = s[i] == null ? "" : s[i];
		}
		return s;
	}

	private ArrayList<IeBase> query(final String where, final String[] args) {
		DbOperation op = new DbOperation() {
			@Override
			public void execute(SQLiteDatabase db) {
				ArrayList<IeBase> list = new ArrayList<IeBase>();
				cursor = db.rawQuery("select * from tabel_ie where devid = ? and mpcode = ?" + where + " order by date desc", args);
				while (cursor.moveToNext()) {
					IeBase ie = new IeBase();
					ie.mID = cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
					ie.mName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
					ie.mUrl = cursor.getString(cursor.getColumnIndexOrThrow("url"));
					ie.mType = cursor.getString(cursor.getColumnIndexOrThrow("type"));
					ie.mIp = cursor.getString(cursor.getColumnIndexOrThrow("ip"));
					ie.mCount = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
					ie.mIsforbit = cursor.getInt(cursor.getColumnIndexOrThrow("isforbit")) == 1;
					ie.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
					list.add(ie);
				}
				result = list;
			}
		};
		dbHelper.query(op);
		return op.result != null ? (ArrayList<IeBase>) op.result : new ArrayList<IeBase>();
	}

	public ArrayList<IeBase> listIe(boolean isChild) {
		return query("", scope(isChild));
	}

	public int countIe(boolean isChild) {
		return listIe(isChild).size();
	}

	/** True when no entry with this id is stored. */
	public boolean hasIe(int id, boolean isChild) {
		String[] s = scope(isChild);
		return query(" and uid = ?", new String[] { s[0], s[1], String.valueOf(id) }).isEmpty();
	}

	/** The stored entry whose address holds the host, or an empty IeBase. */
	public IeBase queryByPackage(String host, boolean isChild) {
		for (IeBase ie : listIe(isChild)) {
			if (ie.mUrl != null && ie.mUrl.indexOf(host) != -1) {
				return ie;
			}
		}
		return new IeBase();
	}

	public void insertIe(final IeBase ie, boolean isChild) {
		final String[] s = scope(isChild);
		dbHelper.execute(new DbWriteOperation() {
			@Override
			public void execute(SQLiteDatabase db) {
				db.execSQL("insert into tabel_ie (uid, name, url, type, ip, count, isforbit, devid, mpcode, date) values (?,?,?,?,?,?,?,?,?,?)",
						new Object[] { ie.mID, ie.mName, ie.mUrl, ie.mType, ie.mIp, ie.mCount, ie.mIsforbit ? 1 : 0, s[0], s[1], ie.mDate });
			}
		});
	}

	public void insertIeList(ArrayList<IeBase> list, boolean isChild) {
		for (IeBase ie : list) {
			insertIe(ie, isChild);
		}
	}

	/** Stores the entry as the server holds it: a deleted one is dropped, a new one added. */
	public void updateIe(final IeBase ie, boolean isChild) {
		if (ie.mIsDel) {
			removeIe(ie.mID, isChild);
		} else if (hasIe(ie.mID, isChild)) {
			insertIe(ie, isChild);
		} else {
			final String[] s = scope(isChild);
			dbHelper.execute(new DbWriteOperation() {
				@Override
				public void execute(SQLiteDatabase db) {
					db.execSQL("update tabel_ie set name = ?, url = ?, type = ?, ip = ?, count = ?, isforbit = ?, date = ? where uid = ? and devid = ? and mpcode = ?",
							new Object[] { ie.mName, ie.mUrl, ie.mType, ie.mIp, ie.mCount, ie.mIsforbit ? 1 : 0, ie.mDate, ie.mID, s[0], s[1] });
				}
			});
		}
	}

	public void removeIe(final int id, boolean isChild) {
		final String[] s = scope(isChild);
		dbHelper.execute(new DbWriteOperation() {
			@Override
			public void execute(SQLiteDatabase db) {
				db.execSQL("delete from tabel_ie where uid = ? and devid = ? and mpcode = ?", new Object[] { id, s[0], s[1] });
			}
		});
	}

	/** Drops every entry of the scope, as a new account starts with none. */
	public void clearIe(boolean isChild) {
		final String[] s = scope(isChild);
		dbHelper.execute(new DbWriteOperation() {
			@Override
			public void execute(SQLiteDatabase db) {
				db.execSQL("delete from tabel_ie where devid = ? and mpcode = ?", new Object[] { s[0], s[1] });
			}
		});
	}
}
