package data.green.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import data.green.base.IeBase;
import data.green.child.ChildBinding;
import data.green.child.LoginRequest;
import data.green.device.DeviceManager;

import java.util.ArrayList;

/**
 * The web blacklist kept in tabel_ie, scoped like the other tables by devid and mpcode: this
 * device and login, or the bound child when isControlled is true.
 */
public class IeStore {
	private DatabaseHelper mManager;

	public IeStore(Context context) {
		mManager = DatabaseHelper.getInstance(context);
	}

	/** {devid, mpcode}, or null when either is missing. */
	private String[] scope(boolean isControlled) {
		String phone = LoginRequest.getUid(mManager.getContext());
		String devId = DeviceManager.getInstance().getDeviceKey(mManager.getContext());
		if (isControlled) {
			phone = ChildBinding.readFamilyPhone(mManager.getContext());
			devId = ChildBinding.readChildPhone(mManager.getContext());
		}
		if (phone == null || phone.length() <= 0 || devId == null || devId.length() <= 0) {
			return null;
		}
		return new String[]{ devId, phone };
	}

	public ArrayList<IeBase> listIe(boolean isControlled) {
		final String[] scope = scope(isControlled);
		final ArrayList<IeBase> list = new ArrayList<IeBase>();
		if (scope != null) {
			mManager.query(new DbOperation() {
				@Override
				public void execute(SQLiteDatabase db) {
					cursor = db.rawQuery("select * from tabel_ie where devid = ? and mpcode = ? ORDER BY date desc", scope);
					while (cursor.moveToNext()) {
						IeBase item = new IeBase();
						item.mID = cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
						item.mName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
						item.mUrl = cursor.getString(cursor.getColumnIndexOrThrow("url"));
						item.mType = cursor.getString(cursor.getColumnIndexOrThrow("type"));
						item.mIp = cursor.getString(cursor.getColumnIndexOrThrow("ip"));
						item.mCount = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
						item.mIsforbit = cursor.getInt(cursor.getColumnIndexOrThrow("isforbit")) == 1;
						item.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
						list.add(item);
					}
				}
			});
		}
		return list;
	}

	public int countIe(boolean isControlled) {
		final String[] scope = scope(isControlled);
		if (scope == null) {
			return 0;
		}
		DbOperation task = new DbOperation() {
			@Override
			public void execute(SQLiteDatabase db) {
				cursor = db.rawQuery("select count(_id) from tabel_ie where devid = ? and mpcode = ?", scope);
				if (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			}
		};
		mManager.query(task);
		return task.result != null ? (Integer) task.result : 0;
	}

	public void clearIe(boolean isControlled) {
		final String[] scope = scope(isControlled);
		if (scope != null) {
			mManager.execute(new DbWriteOperation() {
				@Override
				public void execute(SQLiteDatabase db) {
					db.execSQL("delete from tabel_ie where devid = ? and mpcode = ?", scope);
				}
			});
		}
	}

	/** The stored entry whose address holds the host, or an empty IeBase. */
	public IeBase queryByPackage(String host, boolean isControlled) {
		for (IeBase item : listIe(isControlled)) {
			if (item.mUrl != null && item.mUrl.indexOf(host) != -1) {
				return item;
			}
		}
		return new IeBase();
	}

	/** True when no entry with this id is stored; false when one is, or without a scope. */
	public boolean hasIe(final int id, boolean isControlled) {
		final String[] scope = scope(isControlled);
		if (scope == null) {
			return false;
		}
		DbOperation task = new DbOperation() {
			@Override
			public void execute(SQLiteDatabase db) {
				cursor = db.rawQuery("select _id from tabel_ie where uid = ? and devid = ? and mpcode = ?",
						new String[]{ String.valueOf(id), scope[0], scope[1] });
				result = !cursor.moveToNext();
			}
		};
		mManager.query(task);
		return task.result == null || (Boolean) task.result;
	}

	/** Stores the entry when its id is not stored yet. */
	public void insertIe(IeBase item, boolean isControlled) {
		ArrayList<IeBase> list = new ArrayList<IeBase>();
		list.add(item);
		insertIeList(list, isControlled);
	}

	public void insertIeList(ArrayList<IeBase> list, boolean isControlled) {
		final String[] scope = scope(isControlled);
		if (scope == null || list == null) {
			return;
		}
		final ArrayList<IeBase> fresh = new ArrayList<IeBase>();
		for (IeBase item : list) {
			if (hasIe(item.mID, isControlled)) {
				fresh.add(item);
			}
		}
		mManager.execute(new DbWriteOperation() {
			@Override
			public void execute(SQLiteDatabase db) {
				for (IeBase item : fresh) {
					db.execSQL("insert into tabel_ie (uid , name , url , type , ip , count , isforbit , devid , mpcode , date) values (?,?,?,?,?,?,?,?,?,?)",
							new Object[]{ item.mID, item.mName, item.mUrl, item.mType, item.mIp, item.mCount,
							item.mIsforbit ? 1 : 0, scope[0], scope[1], item.mDate });
				}
			}
		});
	}

	/** A deleted entry is removed, a stored one rewritten, a new one inserted. */
	public void updateIe(final IeBase item, boolean isControlled) {
		final String[] scope = scope(isControlled);
		if (scope == null) {
			return;
		}
		if (item.mIsDel) {
			removeIe(item.mID, isControlled);
		} else if (!hasIe(item.mID, isControlled)) {
			mManager.execute(new DbWriteOperation() {
				@Override
				public void execute(SQLiteDatabase db) {
					db.execSQL("update tabel_ie set name = ? , url = ? , type = ? , ip = ? , count = ? , isforbit = ? , date = ? where uid = ? and devid = ? and mpcode = ?",
							new Object[]{ item.mName, item.mUrl, item.mType, item.mIp, item.mCount,
							item.mIsforbit ? 1 : 0, item.mDate, item.mID, scope[0], scope[1] });
				}
			});
		} else {
			insertIe(item, isControlled);
		}
	}

	public void removeIe(final int id, boolean isControlled) {
		final String[] scope = scope(isControlled);
		if (scope != null) {
			mManager.execute(new DbWriteOperation() {
				@Override
				public void execute(SQLiteDatabase db) {
					db.execSQL("delete from tabel_ie where uid = ? and devid = ? and mpcode = ?",
							new Object[]{ id, scope[0], scope[1] });
				}
			});
		}
	}
}
