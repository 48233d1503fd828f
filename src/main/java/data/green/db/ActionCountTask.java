/*
 * Counts tabel_action rows whose type equals "12" and stores that count as an int in the inherited
 * result field; result is left as it was if the cursor yields no row.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class ActionCountTask extends DbOperation {
	
	final ActionRecorder mOwner ;

	ActionCountTask( ActionRecorder recorder ){
		mOwner = recorder ;
	}
	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.rawQuery("select count(_id) from tabel_action where type = ? ", new String[]{"12"});
		if ( cursor != null && cursor.moveToNext() ){
			result = cursor.getInt(0);
		}
	}
	
}
