/*
 * Writes a new position into the postion column of the tabel_upload rows whose path equals the
 * given one.
 */
package data.green.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

class UploadPositionUpdate implements DbWriteOperation {
	
	final UploadManager helper ;
	
	private final String path ;
	private final long position ;

	UploadPositionUpdate(UploadManager helper , String path , long position) {
		this.helper = helper ;
		this.path = path ;
		this.position = position ;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		String[] where = {path};
		ContentValues values = new ContentValues() ;
		values.put("postion",position) ;
		// Every row sharing the path is updated; when none matches, nothing changes and no error
		// is raised.
		mDb.update("tabel_upload", values, "path = ? ", where);
	}

}
