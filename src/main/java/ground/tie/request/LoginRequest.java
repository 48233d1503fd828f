/*
 * Logs a user in with a uid and password and keeps session data in the app's LongPreferenceStore,
 * which is named after the package. After a reply, the z value is saved as the key that the other
 * requests here append through getFixedKey, together with the user's id. A uid containing @ is
 * also kept as the email. A static flag tracks login state for the whole process, independent of
 * any Context.
 */
package ground.tie.request;

import General.net.ResultHandler;
import General.net.request.BaseHttpRequest;
import General.preference.LongPreferenceStore;

import android.content.Context;

import data.green.request2.R;

import ground.tie.model.UserInfo2;

import org.json.JSONObject;

public class LoginRequest extends BaseHttpRequest {
	private String uid ="";
	private String psd ="";
	private static boolean loggedIn = false;

	public static final String KEY_UID = "ground_uid";
	public static final String KEY_EMAIL = "ground_email";
	private static final String KEY_PSD = "ground_psd";
	public static final String KEY_K = "ground_k";
	private static final String LOGIN_PATH = "core/login.php?";

	public String getUid() {
		return uid;
	}


    public static String getEmail(Context c){
		String rs = new LongPreferenceStore(c, c.getPackageName()).getString(KEY_EMAIL, "");
		// A stored value of one character or less, for example "7", is returned as empty.
		if(rs == null || rs.length() <= 1) rs ="";
    	return rs;
    }
	public static String getSavedUid(Context c){
		// When nothing is stored, the fixed default is used. As in getEmail, a value of one
		// character or less becomes empty.
		String rs = new LongPreferenceStore(c, c.getPackageName()).getString(KEY_UID, "105634");
		if(rs == null || rs.length() <= 1) rs ="";
		return rs;	
	}
	public static void setLoggedOut(){
		loggedIn = false;
	}
	public static void setLoggedIn(){
		loggedIn = true;
	}
	
	/**
	 * Stores the uid and password set by setCredentials. The key is written separately by saveKey.
	 */
	public void saveCredentials(){
		LongPreferenceStore store = new LongPreferenceStore(mContext, mContext.getPackageName());
		store.putString(KEY_UID, this.uid);
		store.putString(KEY_PSD, this.psd);
	}
	public static void saveUid(Context c,String uid){
		LongPreferenceStore store = new LongPreferenceStore(c, c.getPackageName());
		store.putString(KEY_UID, uid);
	}
	public static void saveEmail(Context c,String email){
		LongPreferenceStore store = new LongPreferenceStore(c, c.getPackageName());
		store.putString(KEY_EMAIL, email);
	}
	public static void saveKey(Context c,String key){
		// A null or empty key is ignored, so any key stored earlier is kept.
		if(key != null && key.length() > 0){
			LongPreferenceStore store = new LongPreferenceStore(c, c.getPackageName());
			store.putString(KEY_K, key);
		}
	}

	/**
	 * Blanks the key and password but leaves the uid and email, so getSavedUid and getEmail still
	 * return them.
	 */
	public static void clearCredentials(Context c){
		LongPreferenceStore store = new LongPreferenceStore(c, c.getPackageName());
		store.putString(KEY_K, "");
		store.putString(KEY_PSD, "");
    }
    /**
     * Returns an empty string when no key is stored. Every request's z parameter is built from
     * this value.
     */
    public static String getKey(Context c){
		LongPreferenceStore store = new LongPreferenceStore(c, c.getPackageName());
    	return store.getString(KEY_K, "");
    }

	public void setCredentials(String uid,String psd) {
		this.uid = uid;
		this.psd = psd;
	}

	public LoginRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}
    
	@Override
	public String getHttpUrl() {
		// The uid and password both pass through encode before they are placed in the query.
		return mContext.getString(R.string.ground_url_host) + LOGIN_PATH+ "&uid=" 
				+ encode(this.uid) + "&psd=" + encode(this.psd);
	}

	/**
	 * The context is not used; the result is the process-wide flag.
	 */
	public static boolean isLoggedIn(Context context) {
		return loggedIn;
	}

	@Override
	public void parseData(JSONObject obj) {
		// Set before the results are read, so it stays true even when parsing below fails.
		loggedIn = true;
		try {
			JSONObject results = obj.getJSONObject("results");
			UserInfo2.saveCurrentUser(results, mContext);
			String k = jsonToString(results, "z");
			// The key and user id are saved only when the reply has a non-empty z. The id comes
			// from the user that saveCurrentUser has just stored.
			if(k != null && k.length() > 0){
				saveKey(mContext,k);
				saveUid(mContext,UserInfo2.getCurrentUser().userId+"");
			}
			if(uid != null && uid.indexOf("@")!=-1)
				saveEmail(mContext,uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
