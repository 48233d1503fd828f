/*
 * Reads the stored size of the file with a given key, for FileDao.getFileSize.
 */
package General.DownLoad.db;

import General.database.statement.QueryDef;

import android.database.Cursor;

/**
 * 查询文件大小
 */
class SizeQuery extends QueryDef {    final FileDao owner;
private final String key;

SizeQuery(FileDao owner, String key) {
    this.owner = owner;
    this.key = key;
}
@Override
public String[] getColumnNames() {
    return new String[] { FileDao.SIZE };
}

@Override
public Object parseResult(Cursor cursor) {
    // The result is 0 when no row matches, the same value as a record whose size was never set.
    long fileSize = 0;
    if (cursor != null && cursor.moveToNext()) {
    	fileSize = owner.getLong(cursor, FileDao.SIZE);
    }
    return fileSize;
}

@Override
public void buildWhere() {
	where(FileDao.KEY, key);
   
}}
