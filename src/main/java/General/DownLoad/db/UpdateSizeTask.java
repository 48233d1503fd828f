/*
 * Writes a new size into the file record with a given key, matched on the key column.
 */
package General.DownLoad.db;

import General.database.statement.UpdateDef;

/**
 * 更新文件大小
 */
class UpdateSizeTask  extends UpdateDef{
    final FileDao owner;
    private final long size;
    private final String key;

    UpdateSizeTask(FileDao owner, long size, String key) {
        this.owner = owner;
        this.size = size;
        this.key = key;
    }    @Override
    public String[] getColumnNames() {
        return new String[] { FileDao.SIZE };
    }
  @Override
  public void bindValues() {
      // FileDao runs this only for sizes above 0.
      addValue(size);
  }    @Override
    public void buildWhere() {
        where(FileDao.KEY, key);
    }}
