/*
 * Checks whether any thread row has the given key, answering true when none exists, which means a
 * fresh download.
 */
package General.DownLoad.db;

import General.database.statement.QueryDef;

import android.database.Cursor;

/**
 * 查询是否为新下载任务
 */
class IsNewThreadQuery extends QueryDef {    final ThreadDao owner;
private final String key;

IsNewThreadQuery(ThreadDao owner, String key) {
    this.owner = owner;
    this.key = key;
}

@Override
public String[] getColumnNames() {
    // Only whether a row exists is used; the thread id value is never read.
    return new String[] { ThreadDao.THREAD_ID_COL };
}

@Override
public Object parseResult(Cursor cursor) {
    boolean newFile = true;
    if (cursor != null && cursor.moveToNext()) {
    	newFile = false;
    }
    return newFile;
}

@Override
public void buildWhere() {
	where(ThreadDao.KEY_COL, key);
}}
