/*
 * Counts the rows of tabel_upload with a non-null _id and stores the number as an Integer in
 * result; if no row comes back, result is not set here.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class UploadCountQuery extends DbOperation {
	
	final UploadManager helper ;

	UploadCountQuery(UploadManager helper) {
		this.helper = helper ;
	}

	@Override
	public void execute(SQLiteDatabase mDb) {
		cursor = mDb.rawQuery("select count(_id) from tabel_upload" , null);
		if(cursor != null && cursor.moveToNext()){
			result = cursor.getInt(0) ;
		}
	}

}
