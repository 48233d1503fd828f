/*
 * Loads one file record by key for FileDao.getFileInfo, joining the thread table on the key column
 * so the thread position comes back in the same row.
 */
package General.DownLoad.db;

import General.database.statement.JoinQueryDef;

import android.database.Cursor;

import General.DownLoad.model.FileInfo;

/**
 * 按key查询文件
 */
class FileByKeyQuery extends JoinQueryDef {    final FileDao owner;
private final String key;

FileByKeyQuery(FileDao owner, String key) {
    this.owner = owner;
    this.key = key;
}
@Override
public String[] getColumnNames() {
    // Columns carry the table name because both tables have a key column. The last column fills
    // FileInfo.position.
    return new String[] { "tabel_file.key", "tabel_file.type", "tabel_file.state", "tabel_file.name",
    		"tabel_file.version", "tabel_file.url", "tabel_file.image", "tabel_file.size", "tabel_file.date", 
    		"tabel_file.star", "tabel_file.mark", owner.threadDao.getTableName()+"."+ ThreadDao.POSITION_COL};
}

@Override
public String getJoinTable() {
	return owner.threadDao.getTableName();
}

@Override
public Object parseResult(Cursor cursor) {
    FileInfo file = new FileInfo();
    // Only the first row is read. With no match, an empty FileInfo with default fields is returned
    // rather than null.
    if (cursor != null && cursor.moveToNext()) {
    	file = (FileInfo)owner.fromCursor(cursor);
    }
    return file;
}

@Override
public void buildWhere() {
	where("tabel_file.key", key);
}@Override
public String getJoinKey() {
	return FileDao.KEY;
}}
