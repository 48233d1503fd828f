/*
 * Writes a new state into the file record with a given key, matched on the key column.
 */
package General.DownLoad.db;

import General.database.statement.UpdateDef;

/**
 * 更新文件状态
 */
class UpdateStateTask  extends UpdateDef{
    final FileDao owner;
    private final int state;
    private final String key;

    UpdateStateTask(FileDao owner, int state, String key) {
        this.owner = owner;
        this.state = state;
        this.key = key;
    }    @Override
    public String[] getColumnNames() {
        return new String[] { FileDao.STATE };
    }
  @Override
  public void bindValues() {
      // FileDao.updateFileState runs this only when a record for the key exists.
      addValue(state);
  }    @Override
    public void buildWhere() {
        where(FileDao.KEY, key);
    }}
