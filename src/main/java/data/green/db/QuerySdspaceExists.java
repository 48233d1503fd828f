/*
 * Checks whether tabel_sdspace already holds a row with the same six storage and app counters as
 * the given snapshot, setting result to true on a match.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.SdcardBase;

class QuerySdspaceExists extends DbOperation {
	final SdcardSpaceDao owner;
	private final SdcardBase sdcardSpace;
	
	QuerySdspaceExists(SdcardSpaceDao owner,SdcardBase sdcardSpace){
		this.owner=owner;
		this.sdcardSpace=sdcardSpace;
	}
	

	@Override
	public void execute(SQLiteDatabase database) {
		 // Each number is bound as its decimal string, e.g. mApp 12 as "12"; date is not compared,
		 // so an identical snapshot taken at another time counts as existing and addSdcardSpace
		 // skips it.
		 cursor = database.rawQuery("select _id from tabel_sdspace where sdusespace = ? and sdmodspace = ? and usespace = ? and modspace = ? and appnum = ? and systemappnum = ? ", new String[]{new StringBuilder(String.valueOf(sdcardSpace.mSdUseSpace)).toString(), new StringBuilder(String.valueOf(sdcardSpace.mSdModSpace)).toString(), new StringBuilder(String.valueOf(sdcardSpace.mUseSpace)).toString(), new StringBuilder(String.valueOf(sdcardSpace.mModSpace)).toString(), new StringBuilder(String.valueOf(sdcardSpace.mApp)).toString(), new StringBuilder(String.valueOf(sdcardSpace.mSystemApp)).toString()});
	        if (cursor.moveToNext()) {
	            this.result = Boolean.valueOf(true);
	        }		
	}
}
