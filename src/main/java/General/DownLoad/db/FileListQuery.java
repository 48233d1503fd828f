/*
 * Lists every file record joined with the thread table on key, mapping each cursor row through
 * FileDao.fromCursor for FileDao.getFiles.
 */
package General.DownLoad.db;

import General.DownLoad.model.FileInfo;
import General.database.statement.JoinQueryDef;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * 查询全部文件
 */
class FileListQuery extends JoinQueryDef {    final FileDao owner;

FileListQuery(FileDao owner) {
    this.owner = owner;
}
@Override
public String[] getColumnNames() {
    // Table-qualified names keep the two tables' key columns apart, and the joined position column
    // fills FileInfo.position.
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
    ArrayList<FileInfo> files = new ArrayList<FileInfo>();
    // A null or empty cursor gives an empty list, never null.
    while (cursor != null && cursor.moveToNext()) {
    	FileInfo file = (FileInfo)owner.fromCursor(cursor);
		files.add(file);
    }
    return files;
}

/**
 * No condition is added, so every joined row is returned.
 */
@Override
public void buildWhere() {
	
}

@Override
public String getJoinKey() {
	return FileDao.KEY;
}}
