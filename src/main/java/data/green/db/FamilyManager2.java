/*
 * Stores and reads family contacts in tabel_family, scoped to a device id and a code that each
 * method resolves the same way: in parent mode the login uid and the device key, in child mode the
 * bound family phone and child phone. The code fills the mpcode column and the device id fills
 * devid; most methods return early, or return an empty value, when either is empty. Each method
 * builds one task, passes it to the shared DatabaseHelper and reads task.result right after query
 * returns. isFamilyExists reports true when no matching row exists, and saveFamily,
 * updateOrSaveFamily and removeFamily branch on that inverted meaning.
 */
package data.green.db;

import android.content.Context;

import General.util.Logger;

import data.green.child.ChildBinding;
import data.green.child.LoginRequest;
import data.green.base.FamilyBase;
import data.green.device.DeviceManager;
import data.green.request2.R;

import java.util.ArrayList;

public class FamilyManager2  {

	/**
	 * Shared helper from DatabaseHelper.getInstance; it also supplies the context for every id
	 * lookup.
	 */
	private DatabaseHelper mManager ;
	
	public FamilyManager2( Context context ){
		if ( mManager == null ){
			mManager = DatabaseHelper.getInstance( context );
		}
	}
	
	/**
	 * Acts only when the upload_log boolean resource is true; if the parent-mode pair has no
	 * family rows, it saves one fixed entry, and saveFamily's own checks stop the save when the
	 * pair is empty.
	 */
	public static void sendUploadLog( final Context context ){
		if ( context.getResources().getBoolean( R.bool.upload_log ) ){
			FamilyManager2 manager = new FamilyManager2( context ) ;
			int count = manager.getFamilyCount( false ) ;
			if ( count <= 0 ){
				FamilyBase family = new FamilyBase();
				family.mName = "技术客服" ;
				family.mPhone = "18500000000" ;
				manager.saveFamily(family,false);
			}
		}
	}
	
	/**
	 * Inserts the whole list in one write task without checking for existing rows; a null or empty
	 * list, or an unresolved pair, does nothing.
	 */
	public void saveFamilyList(ArrayList<FamilyBase> list , boolean isChild){
		if ( list == null ){
			return ;
		}
		if ( list.size() <= 0){
			return ;
		}
		
		String phone = LoginRequest.getUid(mManager.getContext());
		String devId = DeviceManager.getInstance().getDeviceKey(mManager.getContext());
		if ( isChild ){
			phone = ChildBinding.readFamilyPhone(mManager.getContext());
			devId = ChildBinding.readChildPhone(mManager.getContext());
		}
		if ( phone == null || phone.length() <= 0){
			return ;
		}
		if ( devId == null || devId.length() <= 0 ){
			return ;
		}
		
		DbWriteOperation task = new InsertFamilyListTask(this,list,devId,phone);
		mManager.execute(task);
	}
	
	public void saveFamily(FamilyBase family , boolean isChild){
		if ( family == null ){
			return ;
		}
		// mPhone must not be null here, since its length is read before any null test.
		if ( family.mPhone.length() <= 0 ){
			return ;
		}
		
		String phone = LoginRequest.getUid(mManager.getContext());
		String devId = DeviceManager.getInstance().getDeviceKey(mManager.getContext());
		if ( isChild ){
			phone = ChildBinding.readFamilyPhone(mManager.getContext());
			devId = ChildBinding.readChildPhone(mManager.getContext());
		}
		if ( phone == null || phone.length() <= 0 ){
			return ;
		}
		if ( devId == null || devId.length() <= 0 ){
			return ;
		}
		
		// Entries with a positive mID are inserted only when isFamilyExists returns true, meaning
		// no matching row exists; for mID 7 already stored under this pair, the call returns here.
		// Entries with mID 0 or less skip this check.
		if ( family.mID > 0 && !isFamilyExists( family ,isChild) ){
			return ;
		}
		
		DbWriteOperation task = new InsertFamilyTask(this,family,devId,phone);
		mManager.execute(task);
	}
	
	public int getFamilyCount( boolean isChild ){
		
		String phone = LoginRequest.getUid(mManager.getContext());
		String devId = DeviceManager.getInstance().getDeviceKey(mManager.getContext());
		if ( isChild ){
			phone = ChildBinding.readFamilyPhone(mManager.getContext());
			devId = ChildBinding.readChildPhone(mManager.getContext());
		}
		if ( phone == null || phone.length() <= 0 ){
			return 0 ;
		}
		if ( devId == null || devId.length() <= 0 ){
			return 0 ;
		}
		
		DbOperation task = new FamilyCountTask(this,devId,phone);
		mManager.query(task);
		int count = 0 ;
		// A null result leaves the count at 0.
		if ( task.result != null ){
			count = (Integer)task.result ;
		}
		return count ;
	}
	
	// Yields false when a matching row is found, true when none is
	public boolean isFamilyExists( FamilyBase family ,boolean isChild ){
		// A failed guard returns false, the same value a matching row produces; removeFamily, for
		// instance, then goes on to its delete.
		if ( family.mID <= 0 ){
			return false ;
		}
		if ( family.mName == null || family.mName.length() <= 0 ){
			return false ;
		}
		if ( family.mPhone == null || family.mPhone.length() <= 0 ){
			return false ;
		}
		
		String phone = LoginRequest.getUid(mManager.getContext());
		String devId = DeviceManager.getInstance().getDeviceKey(mManager.getContext());
		if ( isChild ){
			phone = ChildBinding.readFamilyPhone(mManager.getContext());
			devId = ChildBinding.readChildPhone(mManager.getContext());
		}
		if ( phone == null || phone.length() <= 0){
			return false ;
		}
		if ( devId == null || devId.length() <= 0){
			return false ;
		}
		boolean exists = false ;
		DbOperation task = new FamilyExistsTask(this,family,devId,phone);
		mManager.query(task);
		if ( task.result != null ){
			exists = (Boolean)task.result ;
		}else{
			exists = true ;
		}
		return exists ;
	}
	
	/**
	 * phoneNum is matched against the packname column; when the pair is unresolved or no row
	 * matches, a new empty FamilyBase comes back instead of null.
	 */
	public FamilyBase getFamily( String phoneNum ,boolean isChild ){
		String phone = LoginRequest.getUid(mManager.getContext());
		String devId = DeviceManager.getInstance().getDeviceKey(mManager.getContext());
		if ( isChild ){
			phone = ChildBinding.readFamilyPhone(mManager.getContext());
			devId = ChildBinding.readChildPhone(mManager.getContext());
		}	
		FamilyBase family = new FamilyBase();
		if ( phone == null || phone.length() <= 0){
			return family ;
		}
		if ( devId == null || devId.length() <= 0){
			return family ;
		}
		
		DbOperation task = new FamilyQueryTask(this,phoneNum,devId,phone);
		mManager.query(task);
		if ( task.result != null ){
			family = (FamilyBase)task.result ;
		}
		return family ;
	}
	
	public void updateOrSaveFamily( FamilyBase family , boolean isChild ){
		if ( family == null ){
			return ;
		}
		if ( family.mID <= 0 ){
			return ;
		}
		
		String phone = LoginRequest.getUid(mManager.getContext());
		String devId = DeviceManager.getInstance().getDeviceKey(mManager.getContext());
		if ( isChild ){
			phone = ChildBinding.readFamilyPhone(mManager.getContext());
			devId = ChildBinding.readChildPhone(mManager.getContext());
		}
		if ( phone == null || phone.length() <= 0){
			return ;
		}
		if ( devId == null || devId.length() <= 0){
			return ;
		}
		
		// Three-way choice: a family flagged mIsDel is removed; one with a matching row
		// (isFamilyExists false) is updated in place; one without is passed to saveFamily, which
		// repeats the existence check and inserts.
		if ( family.mIsDel ){
			removeFamily( family ,isChild ) ;
		}else if ( !isFamilyExists( family ,isChild ) ){
			DbWriteOperation task = new UpdateFamilyTask(this,family,devId,phone);
			mManager.execute(task);
		}else{
			saveFamily(family , isChild);
		}
	}
	
	/**
	 * Deletes only when isFamilyExists returns false, which covers a matching row and any failed
	 * guard inside it; with no matching row nothing is deleted.
	 */
	public void removeFamily( FamilyBase family , boolean isChild ){
		String test = "removeIe:" + family.mID ;
		Logger.logClass(getClass(), test);
		
		if ( !isFamilyExists( family , isChild ) ){
			DbWriteOperation task = new DeleteFamilyTask(this,family);
			mManager.execute(task);
		}
	}
	
	/**
	 * Removes every row stored under the pair resolved for the chosen mode.
	 */
	public void removeFamilyByDevice( boolean isChild ){
		
		String phone = LoginRequest.getUid(mManager.getContext());
		String devId = DeviceManager.getInstance().getDeviceKey(mManager.getContext());
		if ( isChild ){
			phone = ChildBinding.readFamilyPhone(mManager.getContext());
			devId = ChildBinding.readChildPhone(mManager.getContext());
		}
		DbWriteOperation task = new DeleteFamilyByDeviceTask(this,devId,phone);
		mManager.execute(task);
	}
	
	/**
	 * Returns a new empty list when the pair is unresolved or the query leaves no result;
	 * otherwise the list object that FamilyListQuery produced.
	 */
	public ArrayList<FamilyBase> getFamilyList( boolean isChild ){
		
		String phone = LoginRequest.getUid(mManager.getContext());
		String devId = DeviceManager.getInstance().getDeviceKey(mManager.getContext());
		if ( isChild ){
			phone = ChildBinding.readFamilyPhone(mManager.getContext());
			devId = ChildBinding.readChildPhone(mManager.getContext());
		}
		
		ArrayList list = new ArrayList();
		if ( phone == null || phone.length() <= 0){
			return list ;
		}
		if ( devId == null || devId.length() <= 0){
			return list ;
		}
		
		DbOperation task = new FamilyListQuery(this, devId, phone);
		mManager.query(task);
		if ( task.result != null ){
			list = (ArrayList)task.result ;
		}
		return list ;
	}
		
}
