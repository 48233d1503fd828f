/*
 * Keeps an hourly weekly schedule in tabel_week, one row per day and hour for each pair of ids,
 * and a few preference flags that override it. Every database method first picks the ids: the
 * logged-in uid and this device's key, or with isFamily the stored family phone and child phone;
 * the first goes to mpcode and the second to devid, and if either is null or empty the method
 * writes nothing or returns a default. Reads and writes go through small operation objects run by
 * DatabaseHelper.execute, whose result field is read afterwards. getCurrentType combines the
 * flags, the stored times and the current slot into one type.
 */
package data.green.db;

import android.content.Context;

import data.green.base.WeekBase;
import data.green.child.ChildBinding;
import data.green.child.LoginRequest;
import data.green.device.DeviceManager;
import data.green.service.CoreService;
import General.preference.LongPreferenceStore;
import General.connectivity.NetworkUtil;
import General.net.NetworkRequest;
import General.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;

/***
 * Hourly weekly schedule kept in tabel_week, plus the related preference flags.
 */

public class WeekService {
	
	/***
	 * PREFS
	 */
	private static final String PREF_NAME = "WeekService";
	/**
	 * KEY_WEEK and KEY_DAY hold the day of week and hour saved by clearToday, KEY_HOURS the hour
	 * saved by saveHours; -1 means unset.
	 */
	private static final String KEY_WEEK = "week";
	private static final String KEY_DAY = "day";
	private static final String KEY_HOURS = "hours";
	/**
	 * Both flags are booleans; when either is set, getCurrentType ignores the schedule.
	 */
	private static final String KEY_FORBIT = "forbit";
	private static final String KEY_LOCK = "lock";
	
	
	private DatabaseHelper helper;
	
	/**
	 * Obtains the DatabaseHelper that runs every operation and supplies the Context for ids and
	 * preferences.
	 */
	public WeekService(Context context) {
		if(helper == null){
			helper = DatabaseHelper.getInstance(context) ;
		}
	}
	
	/**
	 * Seeds the schedule only when the current id pair has no rows, so calling it again leaves
	 * existing slots alone.
	 */
	public static void initWeek(Context context , boolean isFamily){
    	WeekService mWeekService = new WeekService(context) ;
    	if(mWeekService.countWeeks(isFamily) <= 0){
    		ArrayList<WeekBase> mWeekList = new ArrayList<WeekBase>() ;
        	// Days run 1 to 7 like Calendar.DAY_OF_WEEK and hours 0 to 23 like HOUR_OF_DAY, giving
        	// 168 slots whose type is whatever WeekBase starts with.
        	for(int i = 1 ; i <= 7 ; i ++){
        		for(int j = 0 ; j < 24 ; j ++){
        			WeekBase week = new WeekBase() ;
            		week.mWeekDay = i ;
            		week.mHours = j ;
            		mWeekList.add(week) ;
        		}
        	}
        	mWeekService.insertWeeks(mWeekList,isFamily) ;
    	}
	}
	
	/**
	 * Writes the whole list in one operation without checking for existing slots, unlike
	 * insertWeek; a null or empty list, or missing ids, writes nothing.
	 */
	public void insertWeeks(ArrayList<WeekBase> mList , boolean isFamily){
		if(mList != null && mList.size() > 0){
			String mPhone = LoginRequest.getUid(helper.getContext());
	    	String mDeviceId = DeviceManager.getInstance().getDeviceKey(helper.getContext());
	    	if(isFamily){
	    		mPhone = ChildBinding.readFamilyPhone(helper.getContext());
	    		mDeviceId = ChildBinding.readChildPhone(helper.getContext());
	    	}
	    	if (mPhone != null && mPhone.length() > 0
	    			&& mDeviceId != null && mDeviceId.length() > 0) {
	    		WeekInsertAll operation = new WeekInsertAll(this , mList , mDeviceId , mPhone) ;
	    		helper.execute(operation) ;	
	    	}
		}
	}
	
	/**
	 * Returns 0 when the ids are missing or the query gives no result.
	 */
	public int countWeeks(boolean isFamily){
		int count = 0 ;
		String mPhone = LoginRequest.getUid(helper.getContext());
    	String mDeviceId = DeviceManager.getInstance().getDeviceKey(helper.getContext());
    	if(isFamily){
    		mPhone = ChildBinding.readFamilyPhone(helper.getContext());
    		mDeviceId = ChildBinding.readChildPhone(helper.getContext());
    	}
		if (mPhone != null && mPhone.length() > 0
				&& mDeviceId != null && mDeviceId.length() > 0) {
			DbOperation operation = new WeekCountQuery(this , mDeviceId , mPhone) ;
			helper.execute(operation) ;	
			if(operation.result != null){
				count = (Integer)operation.result ;
			}
		}
		return count ;
	}

	/**
	 * Skips a null item, missing ids, or a slot that already has a row; hasWeek returns true only
	 * when no row exists.
	 */
	public void insertWeek(WeekBase item , boolean isFamily) {
		if(item != null){
			String mPhone = LoginRequest.getUid(helper.getContext());
	    	String mDeviceId = DeviceManager.getInstance().getDeviceKey(helper.getContext());
	    	if(isFamily){
	    		mPhone = ChildBinding.readFamilyPhone(helper.getContext());
	    		mDeviceId = ChildBinding.readChildPhone(helper.getContext());
	    	}
	    	if (mPhone != null && mPhone.length() > 0
	    			&& mDeviceId != null && mDeviceId.length() > 0) {
	    		if (hasWeek(item.mWeekDay, item.mHours,isFamily)) {
					WeekInsert operation = new WeekInsert(this , item , mDeviceId , mPhone) ;
		    		helper.execute(operation) ;	
				}
	    	}
		}
	}
	
	// Returns true when no row exists yet for the slot, false when one is found or no ids are available
	public boolean hasWeek(int day , int hours ,boolean isFamily) {
		boolean isHas = true;
		
		String mPhone = LoginRequest.getUid(helper.getContext());
    	String mDeviceId = DeviceManager.getInstance().getDeviceKey(helper.getContext());
    	if(isFamily){
    		mPhone = ChildBinding.readFamilyPhone(helper.getContext());
    		mDeviceId = ChildBinding.readChildPhone(helper.getContext());
    	}
		if (mPhone != null && mPhone.length() > 0
				&& mDeviceId != null && mDeviceId.length() > 0) {
			DbOperation operation = new WeekExistsQuery(this , day , hours , mDeviceId , mPhone) ;
			helper.execute(operation) ;	
			// A null result means the query found no row, so the slot stays reported as free
			// (true).
			if(operation.result != null){
				isHas = (Boolean)operation.result ;
			}
		}else{
			isHas = false ;
		}
		
		return isHas;
	}
	
	/**
	 * Each getter opens the store by name and passes -1 as the fallback for an unset key.
	 */
	public int getWeek() {
		LongPreferenceStore storage = new LongPreferenceStore(
				helper.getContext(), PREF_NAME);
		return storage.getInt(KEY_WEEK, -1);
	}

	public int getDay() {
		LongPreferenceStore storage = new LongPreferenceStore(
				helper.getContext(), PREF_NAME);
		return storage.getInt(KEY_DAY, -1);
	}

	public int getHours() {
		LongPreferenceStore storage = new LongPreferenceStore(
				helper.getContext(), PREF_NAME);
		return storage.getInt(KEY_HOURS, -1);
	}

	/**
	 * clearToday passes the current hour as day, so KEY_DAY ends up holding an hour.
	 */
	public void saveWeekTime(int week , int day) {
		LongPreferenceStore storage = new LongPreferenceStore(
				helper.getContext(), PREF_NAME);
		storage.putInt(KEY_WEEK, week);
		storage.putInt(KEY_DAY, day);
	}

	/**
	 * Records the current hour of day, 0 to 23, which getCurrentType requires to match before it
	 * consults the schedule.
	 */
	public static void saveHours(Context context) {
		Calendar mCalendar = Calendar.getInstance() ;
    	int mHours = mCalendar.get(Calendar.HOUR_OF_DAY) ;
		LongPreferenceStore storage = new LongPreferenceStore(context,
				PREF_NAME);
		storage.putInt(KEY_HOURS, mHours);
	}
	
	/**
	 * After this, getCurrentType returns 0 without reading the schedule until saveHours stores an
	 * hour again, because -1 never equals an hour.
	 */
	public static void resetPrefs(Context context) {
		LongPreferenceStore storage = new LongPreferenceStore(context,
				PREF_NAME);
		storage.putInt(KEY_WEEK, -1);
		storage.putInt(KEY_DAY, -1);
		storage.putInt(KEY_HOURS, -1);
	}

	/**
	 * Clears both override flags, so getCurrentType falls back to the time checks and the
	 * schedule.
	 */
	public static void clearFlags(Context context) {
		LongPreferenceStore storage = new LongPreferenceStore(context,
				PREF_NAME);
		storage.putBoolean(KEY_FORBIT, false);
		storage.putBoolean(KEY_LOCK, false);
	}

	public static boolean isForbid(Context context) {
		LongPreferenceStore storage = new LongPreferenceStore(context,
				PREF_NAME);
		return storage.getBoolean(KEY_FORBIT, false);
	}

	public static boolean isLock(Context context) {
		LongPreferenceStore storage = new LongPreferenceStore(context,
				PREF_NAME);
		return storage.getBoolean(KEY_LOCK, false);
	}

	public static void setForbid(Context context, boolean forbid) {
		LongPreferenceStore storage = new LongPreferenceStore(context,
				PREF_NAME);
		storage.putBoolean(KEY_FORBIT, forbid);
	}

	public static void setLock(Context context, boolean lock) {
		LongPreferenceStore storage = new LongPreferenceStore(context,
				PREF_NAME);
		storage.putBoolean(KEY_LOCK, lock);
	}
	
	/**
	 * Flags win over the schedule: forbid plus lock gives 3, forbid alone 2, lock alone 1.
	 * Otherwise the result is 0 unless the hour saved by saveHours equals the current one and the
	 * current day and hour differ from those saved by clearToday, in which case the slot's stored
	 * type is returned.
	 */
	public int getCurrentType(boolean isFamily) {
		int mNewType = 0;
		boolean isForbid = WeekService.isForbid(helper.getContext());
		boolean isLock = WeekService.isLock(helper.getContext());
		if (isForbid && isLock) {
			mNewType = 3;
		} else if (isForbid) {
			mNewType = 2;
		} else if (isLock) {
			mNewType = 1;
		} else {
			Calendar mCalendar = Calendar.getInstance() ;
			int mWeek = mCalendar.get(Calendar.DAY_OF_WEEK) ;
	    	int mHours = mCalendar.get(Calendar.HOUR_OF_DAY) ;
			// For example, a saved hour of 14 checked at 15:10 returns 0 here without touching the
			// database.
			if(mHours != getHours()){
				Logger.logClass(NetworkRequest.class, "----------->hours is not http");
			}else if(mWeek == getWeek() && mHours == getDay()){
				Logger.logClass(NetworkRequest.class, "----------->mHours is haveOpen");
	    	}else{
	    		// loadWeek never returns null, so a missing slot or missing ids yield a fresh
	    		// WeekBase and its starting type.
	    		WeekBase week = loadWeek(mWeek, mHours , isFamily);
	    		Logger.logClass(NetworkRequest.class, "----------->mHours:" + mHours + " mType:" + week.mType + " mNewType:" + CoreService.mNewType);
		    	mNewType = week.mType;
	    	}
		}
		return mNewType;
	}
	
	/**
	 * Resets the current slot's type to 0, remembers that slot as cleared, drops both flags and
	 * then calls NetworkUtil.refresh, in that order.
	 */
	public static void clearToday(Context context, boolean isFamily) {
		WeekService mWeekService = new WeekService(context);
		Calendar mCalendar = Calendar.getInstance() ;
    	int mWeek = mCalendar.get(Calendar.DAY_OF_WEEK) ;
    	int mHour = mCalendar.get(Calendar.HOUR_OF_DAY) ;
    	WeekBase week = mWeekService.loadWeek(mWeek, mHour , isFamily) ;
    	week.mType = 0 ;
    	// When the row exists, loadWeek returned it with its own day and hour, so updateWeek
    	// rewrites that same row.
    	mWeekService.updateWeek(week , isFamily);
		// Stores day of week and hour; getCurrentType uses them to keep returning 0 for the rest
		// of this hour.
		mWeekService.saveWeekTime(mWeek , mHour);
		setForbid(context, false);
		setLock(context, false);
		NetworkUtil.refresh(context);
	}

	/**
	 * Never returns null: missing ids or no matching row yield a new WeekBase, and only a found
	 * row carries stored values.
	 */
	public WeekBase loadWeek(int day , int hours , boolean isFamily) {
		WeekBase item = null ;
		String mPhone = LoginRequest.getUid(helper.getContext());
    	String mDeviceId = DeviceManager.getInstance().getDeviceKey(helper.getContext());
    	if(isFamily){
    		mPhone = ChildBinding.readFamilyPhone(helper.getContext());
    		mDeviceId = ChildBinding.readChildPhone(helper.getContext());
    	}
    	if (mPhone != null && mPhone.length() > 0
    			&& mDeviceId != null && mDeviceId.length() > 0) {
    		DbOperation operation = new WeekQuery(this , day , hours , mDeviceId , mPhone) ;
			helper.execute(operation) ;	
			if(operation.result != null){
				item = (WeekBase)operation.result ;
			}else{
				item = new WeekBase() ;
			}
    	}else{
    		item = new WeekBase() ;
    	}
		return item;
	}

	/**
	 * Updates the row when hasWeek returns false, meaning it exists, and otherwise falls to
	 * insertWeek, which adds it; missing ids do nothing.
	 */
	public void updateWeek(WeekBase item , boolean isFamily) {
		String mPhone = LoginRequest.getUid(helper.getContext());
    	String mDeviceId = DeviceManager.getInstance().getDeviceKey(helper.getContext());
    	if(isFamily){
    		mPhone = ChildBinding.readFamilyPhone(helper.getContext());
    		mDeviceId = ChildBinding.readChildPhone(helper.getContext());
    	}
    	if (mPhone != null && mPhone.length() > 0
    			&& mDeviceId != null && mDeviceId.length() > 0) {
    		if (!hasWeek(item.mWeekDay, item.mHours,isFamily)) {
				DbWriteOperation operation = new WeekUpdate(this , item , mDeviceId , mPhone) ;
	    		helper.execute(operation) ;
			} else {
				insertWeek(item , isFamily);
			}
    	}
	}

	/**
	 * Deletes only when hasWeek reports that the slot's row exists; otherwise, or with missing
	 * ids, nothing happens.
	 */
	public void deleteWeek(int day , int hours , boolean isFamily) {
		String mPhone = LoginRequest.getUid(helper.getContext());
    	String mDeviceId = DeviceManager.getInstance().getDeviceKey(helper.getContext());
    	if(isFamily){
    		mPhone = ChildBinding.readFamilyPhone(helper.getContext());
    		mDeviceId = ChildBinding.readChildPhone(helper.getContext());
    	}
		if (mPhone != null && mPhone.length() > 0
				&& mDeviceId != null && mDeviceId.length() > 0) {
			if ( !hasWeek(day , hours,isFamily)) {
				DbWriteOperation operation = new WeekDelete(this , day , hours , mDeviceId , mPhone) ;
	    		helper.execute(operation) ;
			}
		}
	}

	/**
	 * Returns an empty list, never null, when ids are missing or the query gives no result.
	 */
	public ArrayList<WeekBase> loadDayWeeks(int day , boolean isFamily) {
		ArrayList mList = null ;
		String mPhone = LoginRequest.getUid(helper.getContext());
    	String mDeviceId = DeviceManager.getInstance().getDeviceKey(helper.getContext());
    	if(isFamily){
    		mPhone = ChildBinding.readFamilyPhone(helper.getContext());
    		mDeviceId = ChildBinding.readChildPhone(helper.getContext());
    	}
    	if (mPhone != null && mPhone.length() > 0
    			&& mDeviceId != null && mDeviceId.length() > 0) {
    		DbOperation operation = new WeekListQuery(this , day , mDeviceId , mPhone) ;
			helper.execute(operation) ;	
			if(operation.result != null){
				mList = (ArrayList)operation.result ;
			}else{
				mList = new ArrayList() ;
			}
    	}else{
    		mList = new ArrayList() ;
    	}
		return mList;
	}
	
}
