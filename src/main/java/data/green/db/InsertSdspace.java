/*
 * Appends one storage snapshot to tabel_sdspace; SdcardSpaceDao.addSdcardSpace runs it only when
 * no row with the same six counters exists.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.SdcardBase;

import General.util.Logger;

class InsertSdspace implements DbWriteOperation{
	final SdcardSpaceDao owner;
	private final SdcardBase sdcardSpace;
	
	InsertSdspace(SdcardSpaceDao owner,SdcardBase sdcardSpace) {
		this.owner=owner;
		this.sdcardSpace=sdcardSpace;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		// The seven values bind by position, so the array order must follow the column list; date
		// is stored here but is not part of the duplicate check.
		database.execSQL(
	        		"insert into tabel_sdspace(sdusespace , sdmodspace , usespace , modspace , appnum , systemappnum , date) values (?,?,?,?,?,?,?)", 
	                new Object[]{
	        			sdcardSpace.mSdUseSpace, 
	        			sdcardSpace.mSdModSpace, 
	        			sdcardSpace.mUseSpace, 
	        			sdcardSpace.mModSpace, 
	        			sdcardSpace.mApp,
	        		    sdcardSpace.mSystemApp, 
	        			sdcardSpace.mDate
	        		}
	        	);
		Logger.logClass(SdcardSpaceDao.class, "------>addSdspaceInfo is ok");
	}

}
