/*
 * Loads all thread rows of one file key as ThreadInfo objects, for ThreadDao.getThreads.
 */
package General.DownLoad.db;

import General.DownLoad.model.ThreadInfo;
import General.database.statement.QueryDef;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * 查询线程
 */
class ThreadListQuery extends QueryDef {
	final ThreadDao owner;
	private final String key;

	ThreadListQuery(ThreadDao owner,String key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "*" };
	}

	@Override
	public Object parseResult(Cursor cursor) {
		ArrayList<ThreadInfo> threads = new ArrayList<ThreadInfo>();
		// Rows map one to one through ThreadDao.fromCursor, and no match gives an empty list
		// rather than null.
		while (cursor != null && cursor.moveToNext()) {
			ThreadInfo thread = (ThreadInfo) owner.fromCursor(cursor);
			threads.add(thread);
		}
		return threads;
	}

	@Override
	public void buildWhere() {
		where(ThreadDao.KEY_COL, key);
	}
}
