/*
 * Sets the size of the tabel_upload rows whose path matches, with both values bound as parameters.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class UploadSizeUpdate implements DbWriteOperation {
	
	final UploadManager helper ;
	
	private final String path ;
	private final int size ;

	/**
	 * Takes size before path, the reverse of UploadPositionUpdate's argument order.
	 */
	UploadSizeUpdate(UploadManager helper , int size , String path) {
		this.helper = helper ;
		this.size = size ;
		this.path = path ;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		mDb.execSQL("update tabel_upload set size = ? where path = ?",new Object[]{size,path});
	}

}
