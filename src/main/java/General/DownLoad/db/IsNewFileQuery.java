/*
 * Checks whether any file record has the given key, answering true when none does.
 */
package General.DownLoad.db;

import General.database.statement.QueryDef;

import android.database.Cursor;

/**
 * 查询文件是否为新文件
 */
class IsNewFileQuery extends QueryDef {    final FileDao owner;
private final String key;

IsNewFileQuery(FileDao owner, String key) {
    this.owner = owner;
    this.key = key;
}

@Override
public String[] getColumnNames() {
    // Only existence matters, so _id is the one column read.
    return new String[] { "_id" };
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
	where(FileDao.KEY, key);
}}
