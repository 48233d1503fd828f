/*
 * Deletes every row of tabel_upload when the helper runs it; it takes no arguments and sets no
 * result.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class UploadClear implements DbWriteOperation {
	
	final UploadManager helper ;

	UploadClear(UploadManager helper) {
		this.helper = helper ;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		mDb.execSQL("delete from tabel_upload") ;
	}

}
