/*
 * Reads a thread position from the thread table by key, for ThreadDao.getCurrentPosition.
 */
package General.DownLoad.db;

import General.database.statement.QueryDef;

import android.database.Cursor;

/**
 * 查询线程位置
 */
class ThreadPositionQuery extends QueryDef {    final ThreadDao owner;
private final String key;

ThreadPositionQuery(ThreadDao owner, String key) {
    this.owner = owner;
    this.key = key;
}

@Override
public String[] getColumnNames() {
    return new String[] { ThreadDao.POSITION_COL};
}

@Override
public Object parseResult(Cursor cursor) {
    // 0 is returned when no row matches. When several rows share the key, only the first row the
    // cursor yields is read.
    long pos = 0;
    if (cursor != null && cursor.moveToNext()) {
    	pos = owner.getLong(cursor, ThreadDao.POSITION_COL);
    }
    return pos;
}

@Override
public void buildWhere() {
	where(ThreadDao.KEY_COL, key);
}}
