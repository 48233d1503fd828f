/*
 * Lists all file records whose mark column is 1, for FileDao.getMarkedFiles.
 */
package General.DownLoad.db;

import General.DownLoad.model.FileInfo;
import General.database.statement.QueryDef;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * 查询已标记的文件
 */
class MarkedFileListQuery extends QueryDef {    final FileDao owner;

MarkedFileListQuery(FileDao owner) {
    this.owner = owner;
}
@Override
public String[] getColumnNames() {
    // This is an unjoined query on the file table with all columns. With no join there is no
    // position column, so fromCursor leaves position at 0.
    return new String[] { "*" };
}

@Override
public Object parseResult(Cursor cursor) {
    ArrayList<FileInfo> files = new ArrayList<FileInfo>();
    while (cursor != null && cursor.moveToNext()) {
    	FileInfo file = (FileInfo)owner.fromCursor(cursor);
		files.add(file);
    }
    return files;
}

@Override
public void buildWhere() {
	where(FileDao.MARK, 1);
}}
