/*
 * Stores and reads package records for one key pair, each read or write packed into an op object
 * that dbHelper runs and that hands its answer back through a result field. Each method that
 * builds an op first picks the pair: the login uid and this device's key by default, or the family
 * phone and child phone from ChildBinding when isChild is true. Most of them then return a default
 * (0, false, nothing, an empty list or a new ActionBase) when either key is null or empty. Reads
 * go through dbHelper.query and writes through dbHelper.execute; both insertion paths consult
 * hasSoftInstalled first.
 */
package data.green.db;

import android.content.Context;

import data.green.base.ActionBase;
import data.green.child.ChildBinding;
import data.green.child.LoginRequest;
import data.green.device.DeviceManager;

import java.util.ArrayList;

import General.net.NetworkRequest;
import General.util.Logger;

public class ActionDao
{
	private DatabaseHelper dbHelper;
	private Context context;

	/**
	 * DatabaseHelper.getInstance supplies the helper; the methods below take their context from
	 * dbHelper.getContext() rather than from the stored context field.
	 */
	public ActionDao(Context context)
	{
		this.context = context;
		if (this.dbHelper == null)
			this.dbHelper = DatabaseHelper.getInstance(context);
	}
	
	/**
     * Count installed softwares
     */
    public int countSoft(boolean isChild)
    {
      int result = 0;
      String phone = LoginRequest.getUid(this.dbHelper.getContext());
      String devId = DeviceManager.getInstance().getDeviceKey(this.dbHelper.getContext());
      // With isChild the default pair is overwritten, so the login uid and device key are read but
      // not used in that case.
      if (isChild) {
        phone = ChildBinding.readFamilyPhone(dbHelper.getContext());
        devId = ChildBinding.readChildPhone(dbHelper.getContext());
      }
      if (phone == null || phone.length() <= 0 || devId == null || devId.length() <= 0){
    	  return 0;
      }
      // The variable phone is passed in the mpcode position, so in every lookup here the login uid
      // or family phone fills the mpcode column and devId fills devid.
      CountSoft op = new CountSoft(this,devId, phone);
      this.dbHelper.query(op);
      // CountSoft leaves an Integer in result; a null result, like a missing key, yields 0.
      if (op.result != null)
        result = ((Integer)op.result).intValue();
      return result;
    }
	
	
    /**
     * Shorthand for hasSoftInstalled with the default pair, never the child pair.
     */
    public boolean hasSoft(String packname){
    	return hasSoftInstalled(packname,false);
    }
	
	/**
	 * Check softwares is exist or not
	 */
	public boolean hasSoftInstalled(String packname,boolean isChild){
		boolean result = false;
	      String phone = LoginRequest.getUid(this.dbHelper.getContext());
	      String devId = DeviceManager.getInstance().getDeviceKey(this.dbHelper.getContext());   
	      if (isChild) {
		        phone = ChildBinding.readFamilyPhone(dbHelper.getContext());
		        devId = ChildBinding.readChildPhone(dbHelper.getContext());
	      }
	      if (phone == null || phone.length() <= 0 || devId == null || devId.length() <= 0){
	    	  return result;
	      }
	      QuerySoftExists op = new QuerySoftExists(this,packname,devId, phone);
	      this.dbHelper.query(op);
	      // QuerySoftExists sets result only when a row with this packname, devid and mpcode
	      // exists, so any non-null value means installed and null means absent.
	      if (op.result != null)
	        result = true;
	      return result;
	}
	
	 public boolean getSoftFlag(String packname,boolean isChild){
		 boolean result = false;
		 String phone = LoginRequest.getUid(this.dbHelper.getContext());
	     String devId = DeviceManager.getInstance().getDeviceKey(this.dbHelper.getContext());
	     if (isChild) {
	         phone = ChildBinding.readFamilyPhone(dbHelper.getContext());
	         devId = ChildBinding.readChildPhone(dbHelper.getContext());
	      }
	     if (phone == null || phone.length() <= 0 || devId == null || devId.length() <= 0) {
	        return result;
	     }
	     QuerySoftState op = new QuerySoftState(this,packname,devId, phone);
	     dbHelper.query(op);
	     // QuerySoftState's result is cast to Boolean; a missing key or a null result both give
	     // false, so a stored false and no row look the same to callers.
	     if (op.result != null) {
	         result = ((Boolean)op.result).booleanValue();
	     }

	     return result;
	 }
	 
	 public void clearSoft(boolean isChild)
	    {
	      String phone = LoginRequest.getUid(this.dbHelper.getContext());
	      String devId = DeviceManager.getInstance().getDeviceKey(this.dbHelper.getContext());
	      if (isChild) {
	        phone = ChildBinding.readFamilyPhone(dbHelper.getContext());
	        devId = ChildBinding.readChildPhone(dbHelper.getContext());
	      }
	      // DeleteSoftByDevice is given only the pair, with no package name, and runs through
	      // execute since nothing is read back.
	      DeleteSoftByDevice op =  new DeleteSoftByDevice(this,devId, phone);
	      this.dbHelper.execute(op);
	    }

	 /**
	  * Remove softwares
	  */
	  public void removeSoft(String packname){
		  deleteSoftByPack(packname, false);
	  }
	  
	    public void deleteSoftByPack(String packname,boolean isChild)
		{
			String phone = LoginRequest.getUid(dbHelper.getContext());
			String devId = DeviceManager.getInstance().getDeviceKey(dbHelper.getContext());
			if (isChild) {
				phone = ChildBinding.readFamilyPhone(dbHelper.getContext());
				devId = ChildBinding.readChildPhone(dbHelper.getContext());
		    }
			// A missing key makes this return silently; otherwise DeleteSoftByKey gets the package
			// name plus the pair.
			if (phone == null || phone.length() <= 0 || devId == null || devId.length() <= 0) {
				return;	
			}
			DeleteSoftByKey op = new DeleteSoftByKey(this,packname, devId, phone);
			dbHelper.execute(op);
		}
	
	   /**
	    * Add sofwares
	    */
	   public void addAction(ActionBase action){
		   this.insertAction(action, false);
	   }
	   
	   /**
	    * Insert softwares
	    */
	   public void insertAction(ActionBase action,boolean isChild){
			String phone = LoginRequest.getUid(dbHelper.getContext());
			String devId =  DeviceManager.getInstance().getDeviceKey(dbHelper.getContext());

			if (isChild) { 
				phone = ChildBinding.readFamilyPhone(dbHelper.getContext());
				devId = ChildBinding.readChildPhone(dbHelper.getContext());   
			}

			if (phone == null || phone.length() <= 0 || devId == null || devId.length() <= 0) { 
				return;
			}   

			// Inserts only when the pair has no row for this package; an existing row is left as
			// it is, and refreshing it is upsertAction's job.
			if (!hasSoftInstalled(action.mPackName, isChild)) { 
				InsertSoft op = new InsertSoft(this,action, devId, phone);
				this.dbHelper.execute(op);
				return ;
			}
	   }
	   
	   /**
	    * Save softwares
	    */
	   public void saveAction(ActionBase action){
		   upsertAction(action,false);
	   }
	   
	   public void upsertAction(ActionBase action,boolean isChild){
		    // A null action or an mUid of 0 or less writes nothing, e.g. mUid = 0 skips both
		    // update and insert.
		    if (action != null && action.mUid > 0) { 
				String phone = LoginRequest.getUid(dbHelper.getContext());
				String devid = DeviceManager.getInstance().getDeviceKey(dbHelper.getContext());
				if (isChild) {
					phone = ChildBinding.readFamilyPhone(this.dbHelper.getContext());
					devid = ChildBinding.readChildPhone(dbHelper.getContext());
				}
				if (phone == null || phone.length() <= 0 || devid == null || devid.length() <= 0){ 
					return;
				}

				// An existing row is overwritten by UpdateSoft; otherwise insertAction runs, which
				// re-reads the pair and repeats the existence check before InsertSoft.
				if (hasSoftInstalled(action.mPackName,isChild)) { 
					UpdateSoft op = new UpdateSoft(this,action, devid, phone);
					dbHelper.execute(op);
				} else {
					Logger.logClass(NetworkRequest.class, "------>add init:" + action.mPackName);
					insertAction(action,isChild);
				}
			}
	   }
	   
	   public ArrayList<ActionBase> getAllActions()
	   {
	     return queryActions(false);
	   }

	    public ArrayList<ActionBase> queryActions(boolean isChild)
	    {
	      String phone = LoginRequest.getUid(this.dbHelper.getContext());
	      String devId = DeviceManager.getInstance().getDeviceKey(this.dbHelper.getContext());
	      if (isChild) {
	        phone = ChildBinding.readFamilyPhone(dbHelper.getContext());
	        devId = ChildBinding.readChildPhone(dbHelper.getContext());
	      }
	      if (phone == null || phone.length() <= 0 || devId == null || devId.length() <= 0) {
	          return new ArrayList<ActionBase>();
	      }
	      // A non-null result is cast unchecked to ArrayList<ActionBase>; both the missing-key
	      // path and a null result return a fresh empty list, so callers never get null.
	      QuerySoftListByDevice op = new QuerySoftListByDevice(this,devId, phone);
	      this.dbHelper.query(op);
	      if (op.result != null) {
	          return (ArrayList<ActionBase>)op.result;
	      }
	      return new ArrayList<ActionBase>();
	    }

	   public ActionBase getActionByPack(String packname, boolean isChild)
	    {
	      String phone = LoginRequest.getUid(this.dbHelper.getContext());
	      String devId = DeviceManager.getInstance().getDeviceKey(this.dbHelper.getContext());
	      if (isChild) {
	        phone = ChildBinding.readFamilyPhone(dbHelper.getContext());
	        devId = ChildBinding.readChildPhone(dbHelper.getContext());
	      }
	      if (phone == null || phone.length() <= 0 || devId == null || devId.length() <= 0) {
	          return new ActionBase();
	      }
	      // QuerySoftByKey takes devId, phone, packname in that order, unlike QuerySoftExists,
	      // which takes packname first.
	      QuerySoftByKey op = new QuerySoftByKey(this,devId, phone, packname);
	      dbHelper.query(op);
	      if (op.result != null) {
	          // A miss returns a default-constructed ActionBase instead of null, so callers tell a
	          // miss apart only by its field values.
	          return (ActionBase)op.result;
	      }
	      return new ActionBase();
	    }


}
