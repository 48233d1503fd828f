/*
 * Reads the mark column of the file with a given key as an int, for FileDao.isMarked.
 */
package General.DownLoad.db;

import General.database.statement.QueryDef;

import android.database.Cursor;

/**
 * 查询文件标记
 */
class FileMarkQuery extends QueryDef {    final FileDao owner;
private final String key;

FileMarkQuery(FileDao owner, String key) {
    this.owner = owner;
    this.key = key;
}
@Override
public String[] getColumnNames() {
    return new String[] { FileDao.MARK };
}

@Override
public Object parseResult(Cursor cursor) {
	// 0 is the result when no row matches, which FileDao treats as not marked; a stored 1 gives 1.
	int status = 0;
    if (cursor != null && cursor.moveToNext()) {
    	status = (int) owner.getLong(cursor,FileDao.MARK);
    }
    return status;
}

@Override
public void buildWhere() {
	where(FileDao.KEY, key);
}}
