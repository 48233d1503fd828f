/*
 * Submits a recharge key and password, appends the saved login code as the fixed key, and lets
 * UserBase.parse refresh the user from the results object.
 */
package data.green.network;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.base.my.UserBase;
import data.green.child.RegRequest;

import General.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRequest extends JsonBase {

	private String key = "";
	private String psd = "";

	private static final String RECHARGE_PATH = "green/recharge.php?";

	public RechargeRequest(Context context, ResultHandler resultHandler) {

		super(context, resultHandler);
	}


	public void setKey(String k) {

		key = k;
	}
	
	public void setPsd(String p){
		psd = p;
	}

	@Override
	public String getHttpUrl() {
		
		// As in the card lookup, the key is normalised by RegRequest.normalizeKey, while the
		// password is appended unchanged.
		String url = RECHARGE_PATH + "&key="
				+ RegRequest.normalizeKey(key)
				+ "&psd=" + psd;
		return url;
	}

	@Override
	public String getFixedKey() {
		return "&z=" + LoginRequest.loadCode(mContext);
	}

	@Override
	public void parseData(JSONObject jsonObj) {

		try {
			// A JSONException is printed and leaves the user data untouched.
			JSONObject json = jsonObj.getJSONObject("results");
			UserBase.parse(json,mContext);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


}
