/*
 * Deletes the tabel_file rows whose key column equals the given key; FileDao runs it only after
 * clearing that file's thread rows.
 */
package General.DownLoad.db;

import General.database.statement.DeleteDef;

class DeleteFileTask extends DeleteDef {

	final FileDao owner;
	private final String key;

	DeleteFileTask(FileDao owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public void buildWhere() {
		where(FileDao.KEY + " = ", key);
	}
}
