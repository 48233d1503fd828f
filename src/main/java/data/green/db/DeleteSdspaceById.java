/*
 * Deletes every tabel_sdspace row with _id up to and including id: id 5 removes _id 3 and 5 but
 * keeps 6.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class DeleteSdspaceById implements DbWriteOperation{
	final SdcardSpaceDao owner;
	private final int id;
	
	DeleteSdspaceById(SdcardSpaceDao owner,int id) {
		this.owner=owner;
		this.id=id;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		database.execSQL("delete from tabel_sdspace where _id <= ? ", new Object[]{Integer.valueOf(id)});
	}

}
