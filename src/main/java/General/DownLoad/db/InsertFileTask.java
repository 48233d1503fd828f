/*
 * Inserts a new file record built from a FileInfo; FileDao.addFile runs it only for keys not yet
 * stored.
 */
package General.DownLoad.db;

import General.DownLoad.model.FileInfo;
import General.database.statement.InsertDef;

/**
 * 插入新文件记录
 */
class InsertFileTask extends InsertDef {    final FileDao owner;
private final FileInfo info;

InsertFileTask(FileDao owner, FileInfo info) {
    this.owner = owner;
    this.info = info;
}@Override
public String[] getColumnNames() {
    return new String[] { FileDao.KEY, FileDao.TYPE, FileDao.STATE, FileDao.NAME,FileDao.VERSION,
    		FileDao.URL, FileDao.IMAGE,FileDao.SIZE, FileDao.DATE,FileDao.STAR,
    		FileDao.MARK};
}@Override
public void bindValues() {
    // Values must follow the order of getColumnNames one for one.
    addValue(info.key);
    addValue(info.type);
    addValue(info.state);
    addValue(info.name);
    addValue(info.version);
    addValue(info.url);
    addValue(info.image);
    addValue(info.size);
    // The date column takes the current time, not info.date.
    addValue(System.currentTimeMillis());
    addValue(info.star);
    // The boolean is stored as 1 or 0, the value MarkedFileListQuery filters on.
    addValue(info.mark?1:0);
}
}
