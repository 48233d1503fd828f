/*
 * Logs in with a uid and password, and keeps the login state in a static flag shared by the whole
 * process. parseData marks the session as logged in and hands the results object to UserBase. It
 * then stores the server's "z" code and the uid in the app's LongPreferenceStore, where other
 * requests read the code back through loadCode.
 */
package data.green.network;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.base.my.UserBase;
import data.green.request2.R;

import General.net.ResultHandler;
import General.preference.LongPreferenceStore;

import org.json.JSONObject;

public class LoginRequest extends JsonBase {

	/**
	 * Static, so every instance shares it; only setLoggedOut clears it, and it does not survive
	 * the process.
	 */
	private static boolean loggedIn = false;
	private String uid = "";
	private String psd = "";
	public static final String KEY_UID = "new_uid";
	private static final String KEY_PSD = "new_psd";
	public static final String KEY_CODE = "k";
	private static final String LOGIN_PATH = "core/login.php?";

	public LoginRequest(Context context, ResultHandler resultHandler) {

		super(context, resultHandler);
	}

	public String getUid(){
		return uid;
	}
	
	public static String getSavedUid(Context con){
		LongPreferenceStore mPs = new LongPreferenceStore(
				con,
				con.getPackageName());
		// The default_uid resource is the fallback, and a null or one-character value is then
		// replaced by "10011".
		String id = mPs.getString(KEY_UID,con.getString(R.string.default_uid));
		if (id == null || id.length() <= 1){
			id = "10011";
		}
		return id;
	}
	
	public static void setLoggedOut() {

		loggedIn = false;
	}

	public static void setLoggedIn() {

		loggedIn = true;
	}

	public void saveCredentials() {

		LongPreferenceStore mPs = new LongPreferenceStore(
				mContext,
				mContext.getPackageName());
		mPs.putString(KEY_UID, uid);
		mPs.putString(KEY_PSD, psd);
	}
	
	public static void saveUid(Context con,String uid){
		LongPreferenceStore mPs = new LongPreferenceStore(
				con,
				con.getPackageName());
		mPs.putString(KEY_UID, uid);
	}
	
	public static void saveCode(Context con,String code){
		// A null or empty code is ignored, so an earlier saved code is not overwritten.
		if (code != null && code.length() > 0){
			LongPreferenceStore mPs = new LongPreferenceStore(
					con,
					con.getPackageName());
			mPs.putString(KEY_CODE,code);
		}
	}
	
	public static String loadCode(Context con){
		LongPreferenceStore mPs = new LongPreferenceStore(
				con,
				con.getPackageName());
		return mPs.getString(KEY_CODE, "");
	}

	public void setCredentials(String uname, String pwd) {

		uid = uname;
		psd = pwd;
	}

	@Override
	public String getHttpUrl() {

		String url = LOGIN_PATH+ "&uid=" + encode(uid)
				+ "&psd=" + encode(psd);
		return url;
	}

	@Override
	public void parseData(JSONObject jsonObj) {

		// This is set before parsing, so the session counts as logged in even if results is
		// missing or malformed.
		loggedIn = true;
		try {
			JSONObject json = jsonObj.getJSONObject("results");
			UserBase.parse(json,mContext);
			
			String code = JsonBase.jsonToString(json, "z");
			// The uid is saved only together with a non-empty code, and it is read from UserBase
			// after parse has filled it.
			if (code != null && code.length() > 0){
				saveCode(mContext, code);
				saveUid(mContext, UserBase.getInstance().mUid+"");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static boolean isLoggedIn(Context context) {

		return loggedIn;
	}

}
