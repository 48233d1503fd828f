/*
 * Stores and reads screenshot records for the pair of device key and login uid, which fill the
 * devid and mpcode columns. Each data method resolves that pair from DeviceManager and
 * LoginRequest, builds one op object, and hands it to dbHelper.execute for writes or
 * dbHelper.query for reads, then reads the op's result. The shared existence test hasScreenShot
 * returns true for a uid with no row, so addScreenShot inserts when it is true, while
 * updateScreenShot and removeScreenShot act when it is false. The reads return zero, an empty
 * object or an empty list instead of null when the pair is missing.
 */
package data.green.db;

import android.content.Context;

import data.green.base.ScreenShotBase;
import data.green.child.LoginRequest;
import data.green.device.DeviceManager;

import java.util.ArrayList;

import General.util.Logger;

public class ScreenShotDao {
	
    private DatabaseHelper dbHelper; 

	   public ScreenShotDao(Context context) {
	        if (dbHelper == null) {
	            dbHelper = DatabaseHelper.getInstance(context);
	        }
	    }
	   
	   public void addScreenShots(ArrayList<ScreenShotBase> list) {
	        // A null or empty list writes nothing; the whole list goes to one
	        // BatchInsertScreenShots op with no per-item duplicate check.
	        if (list != null && list.size() > 0) {
	            String mpCode = LoginRequest.getUid(dbHelper.getContext());
	            String devId = DeviceManager.getInstance().getDeviceKey(dbHelper.getContext());
	            if (mpCode == null || mpCode.length() <= 0 || devId == null || devId.length() <= 0) {
	                return;
	            }
	            dbHelper.execute(new BatchInsertScreenShots(this,list, devId, mpCode));
	        }
	    }
	   
	   public void addScreenShot(ScreenShotBase screenShot) {
	        // Requires a non-empty mUrl; the row is inserted only when hasScreenShot reports no
	        // stored uid, so adding an existing uid again changes nothing.
	        if (screenShot != null && screenShot.mUrl.length() > 0) {
	            String mpCode = LoginRequest.getUid(dbHelper.getContext());
	            String devId = DeviceManager.getInstance().getDeviceKey(dbHelper.getContext());
	            if (mpCode == null || mpCode.length() <= 0 || devId == null || devId.length() <= 0) {
	                return;
	            }
	            if (hasScreenShot(screenShot.mID)) {
	            	dbHelper.execute(new InsertScreenShot(this,screenShot, devId, mpCode));
	            }
	        }
	    }
	   
	   public int countScreenShots() {
	        int result = 0;
	        String mpCode = LoginRequest.getUid(dbHelper.getContext());
	        String devId = DeviceManager.getInstance().getDeviceKey(dbHelper.getContext());
	        // With a missing pair the count comes back as 0, the same as an empty table.
	        if (!(mpCode == null || mpCode.length() <= 0 || devId == null || devId.length() <= 0)) {
	            CountScreenShots op = new CountScreenShots(this,devId, mpCode);
	            dbHelper.query(op);
	            if (op.result != null) {
	                result = ((Integer) op.result).intValue();
	            }
	        }
	        return result;
	    }
	   
	    // Returns true when no screenshot with this uid is stored yet for the current device and user.
	    public boolean hasScreenShot(int id) {
	        boolean result = true;
	        // An id of 0 or less and a missing pair both give false, the same answer as for a
	        // stored uid.
	        if (id > 0) {
	            String mpCode = LoginRequest.getUid(dbHelper.getContext());
	            String devId = DeviceManager.getInstance().getDeviceKey(dbHelper.getContext());
	            if (mpCode == null || mpCode.length() <= 0 || devId == null || devId.length() <= 0) {
	                return false;
	            }
	            QueryScreenShotExists op =new QueryScreenShotExists(this,id, devId, mpCode);
	            dbHelper.query(op);
	            // QueryScreenShotExists sets false on a hit and leaves result null on a miss, so
	            // the default true here is what signals a free uid.
	            if (op.result != null) {
	                result = ((Boolean) op.result).booleanValue();
	            }
	            return result;
	        }
	        return false;
	    }

	    public ScreenShotBase getScreenShot(int id) {
	        String mpCode = LoginRequest.getUid(dbHelper.getContext());
	        String devId = DeviceManager.getInstance().getDeviceKey(dbHelper.getContext());
	        // A missing pair, like a miss in QueryScreenShot, returns a new ScreenShotBase instead
	        // of null.
	        if (mpCode == null || mpCode.length() <= 0 || devId == null || devId.length() <= 0) {
	            return new ScreenShotBase();
	        }
	        QueryScreenShot op = new QueryScreenShot(this,id, devId, mpCode);
	        dbHelper.query(op);
	        if (op.result != null) {
	            return (ScreenShotBase) op.result;
	        }
	        return new ScreenShotBase();
	    } 
	    
	    public void updateScreenShot(ScreenShotBase screenShot) {
	        // An mID of 0 or less is ignored.
	        if (screenShot.mID > 0) {
	            String mpCode = LoginRequest.getUid(dbHelper.getContext());
	            String devId = DeviceManager.getInstance().getDeviceKey(dbHelper.getContext());
	            if (mpCode == null || mpCode.length() <= 0 || devId == null || devId.length() <= 0) {
	                return;
	            }
	            // false from hasScreenShot means the uid is stored, so url, name and date are
	            // overwritten; otherwise the screenshot is added as new, which makes this an
	            // upsert keyed on mID.
	            if (!hasScreenShot(screenShot.mID)) {
	                dbHelper.execute(new UpdateScreenShot(this,screenShot, devId, mpCode));
	            } else {
	              addScreenShot(screenShot);
	            }
	        }
	    }
	    
	    public void clearScreenShots() {
	        String mpCode = LoginRequest.getUid(dbHelper.getContext());
	        String devId = DeviceManager.getInstance().getDeviceKey(dbHelper.getContext());
	        // Removes the rows for the current pair only; rows of other pairs stay.
	        dbHelper.execute(new DeleteAllScreenShots(this,devId, mpCode));
	    }
	    
	    public void removeScreenShot(int id) {
	    	Logger.logClass(getClass(), "removeIe:"+id);
	        if (id > 0) {
	            String mpCode = LoginRequest.getUid(dbHelper.getContext());
	            String devId = DeviceManager.getInstance().getDeviceKey(dbHelper.getContext());
	            if (mpCode == null || mpCode.length() <= 0 || devId == null || devId.length() <= 0) {
	                return;
	            }
	            // Deletes only when hasScreenShot shows the uid is stored; an id of 0 or less does
	            // nothing.
	            if (!hasScreenShot(id)) {
	                dbHelper.execute(new DeleteScreenShot(this,id, devId, mpCode));
	            }
	        }
	    }  
	    

	    public ArrayList<ScreenShotBase> getAllScreenShots() {
	        String mpCode = LoginRequest.getUid(dbHelper.getContext());
	        String devId = DeviceManager.getInstance().getDeviceKey(dbHelper.getContext());
	        if (mpCode == null || mpCode.length() <= 0 || devId == null || devId.length() <= 0) {
	            return new ArrayList<ScreenShotBase>();
	        }
	        // List order comes from QueryAllScreenShots, highest _id first.
	        QueryAllScreenShots op = new QueryAllScreenShots(this,devId, mpCode);
	        dbHelper.query(op);
	        if (op.result != null) {
	            return (ArrayList<ScreenShotBase>)op.result;
	        }
	        return new ArrayList<ScreenShotBase>();
	    }
	
	

}
