/*
 * Reads the state of the file with a given key, for FileDao.getFileState.
 */
package General.DownLoad.db;

import General.database.statement.QueryDef;

import android.database.Cursor;

class FileStateQuery extends QueryDef {    final FileDao owner;
	private final String key;

	FileStateQuery(FileDao owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { FileDao.STATE };
	}

	@Override
	public Object parseResult(Cursor cursor) {
		// -1 marks a missing record. No FileInfo state constant uses -1, so getFileStateOrDefault
		// can swap in its default.
		int state = -1;
		if (cursor != null && cursor.moveToNext()) {
			state = owner.getInt(cursor, FileDao.STATE);
		}
		return state;
	}

	@Override
	public void buildWhere() {
		where(FileDao.KEY, key);

	}
}
