/*
 * Sends a one-key lock or forbid command for the child device and records when each one succeeded.
 * The caller sets flags with requestForbid, requestLock or requestUnlock, and getHttpUrl turns
 * them into query values. Whichever parseData runs stores the current time under the key of every
 * flag still set. The static helpers read, stamp and clear those keys, with 0 meaning not set. The
 * SMS switch is a separate boolean that defaults to true.
 */
package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.device.DeviceManager;

import General.net.ResultHandler;
import General.preference.LongPreferenceStore;
import General.util.Logger;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class OneKeyOperateRequest extends JsonBase{

	private static final String SCREEN_LOCK_PATH = "green/setChildMPScreenLockAndOffLineMP2WEB.php?";
	private static final String FORBIT_KEY = "OneKeyOperateHttp_forbit";
	private static final String LOCK_KEY = "OneKeyOperateHttp_lock";
	private static final String UN_KEY = "OneKeyOperateHttp_un";
	private static final String SMS_KEY = "OneKeyOperateHttp_sms";
	/**
	 * The flags are never reset, so a reused instance sends and stamps the same operations again.
	 */
	public boolean forbid = false;
	public boolean lock = false;
	public boolean unlock = false;

	public static void disableSms(Context context){
		LongPreferenceStore preference = new LongPreferenceStore(context, context.getPackageName());
		preference.putBoolean(SMS_KEY, false);
	}
	
	public static boolean isSmsEnabled(Context context){
		LongPreferenceStore preference = new LongPreferenceStore(context, context.getPackageName());
		return preference.getBoolean(SMS_KEY, true);
	}
	
	public static void markForbidden(Context context){
		LongPreferenceStore preference = new LongPreferenceStore(context, context.getPackageName());
		// getForbidTime returns this millisecond time until clearForbidden writes 0.
		preference.putLong(FORBIT_KEY, System.currentTimeMillis());
		
	}
	
	public static void clearForbidden(Context context){
		LongPreferenceStore preference = new LongPreferenceStore(context, context.getPackageName());
		preference.putLong(FORBIT_KEY, 0L);
	}
	
	public static long getForbidTime(Context context){
		LongPreferenceStore preference = new LongPreferenceStore(context, context.getPackageName());
		return preference.getLong(FORBIT_KEY, 0L);
	}

	public static void markLocked(Context context){
		LongPreferenceStore preference = new LongPreferenceStore(context, context.getPackageName());
		preference.putLong(LOCK_KEY, System.currentTimeMillis());
	}
	
	public static void clearLocked(Context context){
		LongPreferenceStore preference = new LongPreferenceStore(context, context.getPackageName());
		preference.putLong(LOCK_KEY, 0L);
	}
	
	public static long getLockTime(Context context){
		LongPreferenceStore preference = new LongPreferenceStore(context, context.getPackageName());
		return preference.getLong(LOCK_KEY, 0L);
	}

	public static void markUnlocked(Context context){
		LongPreferenceStore preference = new LongPreferenceStore(context, context.getPackageName());
		preference.putLong(UN_KEY, System.currentTimeMillis());
	}
	
	public static void clearUnlocked(Context context){
		LongPreferenceStore preference = new LongPreferenceStore(context, context.getPackageName());
		preference.putLong(UN_KEY, 0L);
	}
	
	public static long getUnlockTime(Context context){
		LongPreferenceStore preference = new LongPreferenceStore(context, context.getPackageName());
		return preference.getLong(UN_KEY, 0L);
	}
	
	public OneKeyOperateRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}
	
	public void requestForbid(){
		forbid = true;
	}
	
	public void requestLock(){
		lock = true;
	}
	
	public void requestUnlock(){
		// Unlock clears lock and forbid, so the URL then carries lock=1 and forbit=1.
		unlock = true;
		lock = false;

		forbid = false;
	}
	
	@Override
	public String getHttpUrl() {
		// The stored login uid, or "" when no account is saved.
		String uid = LoginRequest.getUid(mContext);
		// A set flag is sent as 0 and a clear one as 1: after requestLock alone the query ends
		// "&lock=0&forbit=1".
		int forbit = forbid?0:1;
		int lk = lock?0:1;
		return SCREEN_LOCK_PATH+"mpcode="+uid+"&childMPcode="+
				DeviceManager.getInstance().getSavedDeviceId(mContext)+
				"&lock="+lk+"&forbit="+forbit;
	}

	@Override
	public void parseData(SoapSerializationEnvelope bodyIn) {
		try {
			SoapObject result = (SoapObject)bodyIn.bodyIn;
			String value = result.getProperty("return").toString();
			int num = result.getPropertyCount();
			// The first property is the result code. A non-zero code takes its message from ACTION
			// and leaves the timestamps alone, and a non-numeric one throws and is only logged.
			int code = Integer.parseInt(result.getPropertyAsString(0));
			Logger.logClass(JsonBase.class, "num:"+num +" code:"+code +" value:"+value);
			if(code!=0){
				mErrorMsg = ACTION.get(code);
			}else{
				if(forbid){
					markForbidden(mContext);
				}
				if(lock){
					markLocked(mContext);
				}
				if(unlock){
					markUnlocked(mContext);
				}

			}
		} catch (Exception e) {
			Logger.logClass(JsonBase.class, "parsePackage:"+e.getMessage());
		}
	}

	@Override
	public void parseData(JSONObject data) {
		// Stamps every set flag without looking at data.
		if(forbid){
			markForbidden(mContext);
		}
		if(lock){
			markLocked(mContext);
		}
		if(unlock){
			markUnlocked(mContext);
		}

	}
}
