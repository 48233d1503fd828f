/*
 * Records snapshots of storage and app counters in tabel_sdspace and reads them back, each action
 * being one op object run through the shared DatabaseHelper, writes via execute and reads via
 * query.
 */
package data.green.db;

import android.content.Context;

import data.green.base.SdcardBase;

import java.util.ArrayList;

import General.util.Logger;

/**
 * 
 * Sdcard & Inner container Space record dao
 *
 */
public class SdcardSpaceDao {
	  private DatabaseHelper dbHelper;
	  
	  public SdcardSpaceDao(Context context) {
	        if (dbHelper == null) {
	            dbHelper = DatabaseHelper.getInstance(context);
	        }
	    }
	  
	  
	  public void saveSdcardSpace(Context context){
		  // The snapshot is built from the context and goes through addSdcardSpace, so the same
		  // duplicate check applies.
		  SdcardBase mSpace=new SdcardBase(context);
		  addSdcardSpace(mSpace);
	  }
	  
	  public void addSdcardSpace(SdcardBase sdspace) {
		  Logger.logClass(SdcardSpaceDao.class, "------>addSdspaceInfo init");
  	    // A snapshot whose six counters match a stored row is skipped, whatever its date.
  	    if (!hasSdspace(sdspace)) {
  	    	  InsertSdspace op=new InsertSdspace(this,sdspace);
  	    	  dbHelper.execute(op);
	        }
	    }


	    public void removeSdspaceById(int id) {
	    	 // Removes every row with _id at or below id, not only the row with that id.
	    	 DeleteSdspaceById op=new DeleteSdspaceById(this,id);
	    	  dbHelper.execute(op);
	    }
	    
	    public void removeSdspaceByDate(long date) {
	   	 DeleteSdspaceByDate op=new DeleteSdspaceByDate(this,date);
	   	  dbHelper.execute(op);
	    }
	    
	    public void removeAllSdspace() {
		   	 DeleteAllSdspace op=new DeleteAllSdspace(this);
		   	  dbHelper.execute(op);
		    }

	    public boolean hasSdspace(SdcardBase sdspace) {
	        boolean result = false;
	        QuerySdspaceExists op=new QuerySdspaceExists(this,sdspace);
	        dbHelper.query(op);
	        // A null result from QuerySdspaceExists means no match, so this returns false.
	        if (op.result != null) {
	            result = ((Boolean) op.result).booleanValue();
	        }
	        return result;
	    }

	    public ArrayList<SdcardBase> getAllSdspace() {
	        // The text from buildQuerySuffix is appended verbatim after the table name by
	        // QueryAllSdspace.
	        String where = DatabaseHelper.buildQuerySuffix(1);
	        QueryAllSdspace op=new QueryAllSdspace(this,where);
	        dbHelper.query(op);
	        if (op.result != null) {
	            return (ArrayList<SdcardBase>)op.result;
	        }
	        return new ArrayList<SdcardBase>();
	    }


}
