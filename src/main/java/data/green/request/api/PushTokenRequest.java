/*
 * Registers a push token and alias with the backend, with the app's package name as the alias
 * type. A success flag is kept under TOKEN_KEY in a preference store named after the package. The
 * static isPushEnabled and disablePush read and clear that flag without building a request.
 */
package data.green.request.api;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import General.net.ResultHandler;
import General.net.base.JsonRequest;
import General.preference.LongPreferenceStore;
import data.green.request.model.AppConfig;

/**
 * 註冊推播Token
 * */
public class PushTokenRequest extends JsonRequest{
	
	private static final String TOKEN_KEY = "push_token";

	private static final String urlPath = "green/push.php?";
	
	public String token = "";
	
	public String alias = "";
	public String aliasType = "";
	
	
	public PushTokenRequest(Context context, ResultHandler rh) {
		super(context,rh);
		
		// The package name is appended to the URL as is, without Uri.encode.
		aliasType = context.getPackageName();
	}
	
	/**
	 * 詢問此Token是否曾經註冊成功過
	 * return true表示曾經註冊成功
	 * */
	public static boolean isPushEnabled(Context context){
		// Returns false when the flag was never stored.
		return new LongPreferenceStore(context, context.getPackageName()).
				getBoolean(TOKEN_KEY,false);
	}
	
	
	public void enablePush(){
		new LongPreferenceStore(mContext, mContext.getPackageName()).
				putBoolean(TOKEN_KEY,true);
	}
	
	/**
	 * 清除註冊成功的記錄
	 * */
	public static void disablePush(Context context){
		new LongPreferenceStore(context, context.getPackageName()).
			putBoolean(TOKEN_KEY,false);
	}
	
	public void setToken(String token){
		this.token = token;
	}
	
	public void setAlias(String alias){
		this.alias = alias;
	}
	
	public String getFixedKey(){
		return "&z="+AppConfig.requestKey;
	}
	
	@Override
	public String getHttpUrl() {
		// token and alias are percent-encoded, so any reserved URL characters in them stay
		// inside their values.
		return urlPath+"token="+Uri.encode(token)+"&alias="+Uri.encode(alias)+"&aliastype="+aliasType;
	}

	
	
	@Override
	public void parseData(JSONObject json) {
		try {
			// The reply's content is not checked: any response that reaches parseData sets the
			// flag.
			enablePush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
