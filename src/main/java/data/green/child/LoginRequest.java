/*
 * Logs in with a code and password and keeps the credentials in a LongPreferenceStore named after
 * the package. setCredentials must run before getHttpUrl builds the query. parseData then feeds
 * "results" to UserBase, saves the uid and the "z" value through data.green.network.LoginRequest,
 * compares the submitted code with the uid saved earlier, and only then overwrites the saved pair.
 * The static accessors use the same keys, so other requests read the logged-in uid through getUid.
 */
package data.green.child;

import General.Push.UPush;
import General.net.NetworkRequest;
import General.net.ResultHandler;
import General.preference.LongPreferenceStore;
import General.util.Logger;

import android.content.Context;
import android.content.SharedPreferences;

import data.green.base.JsonBase;
import data.green.base.my.UserBase;
import data.green.request.api.PushTokenRequest;
import data.green.request2.R;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginRequest extends JsonBase{

	private static final String LOGIN_PATH = "green/login.php?";
	public static final String UID_KEY = "uid";
	private static final String PASSWORD_KEY = "psd";
	
	public static final String CHILD_Z_KEY = "childz";
	public static final String CHILD_UID_KEY = "childuid";
	private String mCode = "";
	private String mPassword = "";
	/**
	 * Set by every parseData that gets past the push check, and false before the first reply.
	 */
	private boolean mNewAccount = false;
	
	public LoginRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}
	
	public String getCode(){
		return mCode;
	}
	
	/**
	 * True when the last reply was for another account than the one saved before it.
	 */
	public boolean isNewAccount(){
		return mNewAccount;
	}
	
	public static void setChildZ(Context context, String value){
		LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
		store.putString(CHILD_Z_KEY, value);
	}
	
	public static String getChildZ(Context context){
		LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
		String value = store.getString(CHILD_Z_KEY,"");
		
		return value;
	}
	
	public static void setChildUid(Context context, String value){
		LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
		store.putString(CHILD_UID_KEY, value);
	}
	
	public static String getChildUid(Context context){
		LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
		String value = store.getString(CHILD_UID_KEY,"");
		
		return value;
	}
	
	public static String getUid(Context context){
		LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
		String value = store.getString(UID_KEY,context.getString(R.string.default_uid));
		
		// A value of zero or one character, including a one-character default, reads as no
		// account: a saved "7" returns "".
		if(value==null||value.length()<=1)return "";
		
		return value;
	}
	
	public static String getPassword(Context context){
		LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
		String value = store.getString(PASSWORD_KEY,context.getString(R.string.default_psd));
		
		if(value==null||value.length()<=1)return "";
		
		return value;
	}
	
	public static boolean isRegistered(Context context){
		// Reads the default preferences file (package name plus "_preferences", private mode)
		// instead of the LongPreferenceStore. A missing key gives 0, so an unregistered device
		// returns false.
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName()+"_preferences", 0);
		long time = sp.getLong(context.getString(R.string.key_reg), 0);
		
		return (time > 0);
	}
	
	public void saveCredentials(){
		// Writes the in-memory pair, so it saves empty strings unless setCredentials ran first.
		LongPreferenceStore store = new LongPreferenceStore(mContext, mContext.getPackageName());
		store.putString(UID_KEY, mCode);
		store.putString(PASSWORD_KEY, mPassword);
	}
	
	public static void setUid(Context context, String value){
		LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
		store.putString(UID_KEY, value);
	}
	
	public static void setPassword(Context context, String value){
		LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
		store.putString(PASSWORD_KEY, value);
	}

	public void setCredentials(String uid, String pwd){
		mCode = uid;
		mPassword = pwd;
	}
	
	@Override
	public String getHttpUrl(){
		try {
			// Only the password is URL-encoded, and the code goes in as given: a password "a b&c"
			// is sent as "a+b%26c". Every Java platform must support UTF-8, so the catch branch
			// does not run in practice.
			return LOGIN_PATH+"mpcode="+mCode+"&pwd="+URLEncoder.encode(mPassword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return LOGIN_PATH+"mpcode="+mCode+"&pwd="+mPassword;
		}
	}

	@Override
	public void parseData(JSONObject object){
		try {
			JSONObject results = object.getJSONObject("results");
			
			// UserBase must be filled before the next line reads its mUid.
			UserBase.parse(results, mContext);
            
            data.green.network.LoginRequest.saveUid(mContext, UserBase.getInstance().mUid+"");
            UserBase.saveUserInfo(mContext, results);
            
            String code = JsonBase.jsonToString(results, "z");
            data.green.network.LoginRequest.saveCode(mContext, code);
            
            // 切换号码时需要清除 push 的 tag
            String uid = getUid(mContext);
            // getUid still returns the previous account here because saveCredentials runs below;
            // reading it after saving would make every login match. With nothing saved, getUid
            // gives "" and any code counts as new.
            mNewAccount = uid == null || !mCode.equals(uid);
            if(mNewAccount){
            	UPush.clearTabAndAlias(mContext);
				PushTokenRequest.disablePush(mContext);
            }
			saveCredentials();
		} catch (Exception e) {
			e.printStackTrace();
        	Logger.logClass(NetworkRequest.class, "error:"+e.getMessage());
		}
	}
}
