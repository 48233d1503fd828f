/*
 * Sends the current user's name and avatar to the server and saves the user record it returns.
 * update builds the request from the UserBase singleton with a handler that discards messages. The
 * key travels through getFixedKey.
 */
package ground.tie.request;

import General.net.ResultHandler;
import General.net.request.CommonHttpRequest;

import android.content.Context;
import android.os.Build;

import data.green.base.my.UserBase;
import data.green.request2.R;

import ground.tie.model.UserInfo2;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateThirdPartyRequest extends CommonHttpRequest {

	private final static String PATH = "core/updatethird.php?";

	/**
	 * These defaults apply only if setUserInfo is never called, and update always overwrites both
	 * fields.
	 */
	private String username = "游客-" + Build.MODEL;
	private String face = "";

	public static void update(Context ctx) {
		UpdateThirdPartyRequest request = new UpdateThirdPartyRequest(ctx,
				new SilentMessageHandler());
		UserBase user = UserBase.getInstance();
		request.setUserInfo(user.mUserName, user.mFace);
		request.connectionHttp(false);
	}

	public UpdateThirdPartyRequest(Context ctx, ResultHandler resultHandler) {
		super(ctx, resultHandler);
	}

	public void setUserInfo(String username, String face) {
		this.username = username;
		this.face = face;
	}

	@Override
	public String getHttpUrl() {
		String ret = mContext.getString(R.string.ground_url_host) + PATH
				+ "&username=" + encode(username) + "&face=" + encode(face);
		return ret;
	}

	@Override
	public String getFixedKey() {
		return "&z=" + LoginRequest.getKey(mContext);
	}

	@Override
	public void parseData(JSONObject result) {
		try {
			JSONObject data = result.getJSONObject("results");
			// On a JSONException the stored current user is left as it was.
			UserInfo2.saveCurrentUser(data, mContext);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
