/*
 * Reads tabel_sdspace rows into SdcardBase objects, with a caller-supplied suffix appended right
 * after the table name.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.SdcardBase;

import java.util.ArrayList;

class QueryAllSdspace extends DbOperation {
	final SdcardSpaceDao owner;
	private final String whereClause;

	QueryAllSdspace(SdcardSpaceDao owner,String whereClause){
		this.owner=owner;
		this.whereClause=whereClause;	
	}
	
	@Override
	public void execute(SQLiteDatabase database) {
		ArrayList<SdcardBase> sdspaces = new ArrayList<SdcardBase>();
        // The suffix is concatenated with no separator and no bound arguments, so it must start
        // with a space or be empty, and any values in it become part of the SQL text.
        cursor = database.rawQuery("select * from tabel_sdspace" + whereClause, null);
        while (cursor != null && cursor.moveToNext()) {
        	SdcardBase space = new SdcardBase();
        	// Unlike the screenshot queries, the row's _id is copied into mID, along with all
        	// seven stored values.
        	space.mID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        	space.mSdUseSpace = cursor.getLong(cursor.getColumnIndexOrThrow("sdusespace"));
        	space.mSdModSpace = cursor.getLong(cursor.getColumnIndexOrThrow("sdmodspace"));
        	space.mUseSpace = cursor.getLong(cursor.getColumnIndexOrThrow("usespace"));
        	space.mModSpace = cursor.getLong(cursor.getColumnIndexOrThrow("modspace"));
        	space.mApp = cursor.getInt(cursor.getColumnIndexOrThrow("appnum"));
        	space.mSystemApp = cursor.getInt(cursor.getColumnIndexOrThrow("systemappnum"));
        	space.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
            sdspaces.add(space);
        }
        // An empty match still leaves an empty list in result.
        this.result = sdspaces;
		
	}
}
