/*
 * Sets the mark column of the file with a given key, writing the boolean as 1 or 0.
 */
package General.DownLoad.db;

import General.database.statement.UpdateDef;

/**
 * 更新文件标记
 */
class UpdateMarkTask  extends UpdateDef{
    final FileDao owner;
    private final boolean mark;
    private final String key;

    UpdateMarkTask(FileDao owner, boolean mark, String key) {
        this.owner = owner;
        this.mark = mark;
        this.key = key;
    }    @Override
    public String[] getColumnNames() {
        return new String[] { FileDao.MARK };
    }
  @Override
  public void bindValues() {
      // 1 or 0 is the form MarkedFileListQuery filters on.
      addValue(mark?1:0);
  }    @Override
    public void buildWhere() {
        where(FileDao.KEY, key);
    }}
