/*
 * Registers this device as a user and stores the login key the server returns. register starts a
 * request only when LoginRequest holds no key yet, fills it from the UserBase singleton, and drops
 * handler messages. getHttpUrl sends device, user and channel fields. parseData saves the returned
 * user, then the key and uid.
 */
package ground.tie.request;

import General.net.ResultHandler;
import General.net.request.BaseHttpRequest;
import General.util.AppConfig;
import General.util.PhoneNumberValidator;

import android.content.Context;
import android.os.Build;

import data.green.base.my.UserBase;
import data.green.request2.R;

import ground.tie.model.UserInfo2;

import org.json.JSONObject;

public class RegisterRequest extends BaseHttpRequest {

	private final static String REG_PATH = "core/reg.php?";

	private String deviceModel = Build.MODEL;
	private String username = "游客-" + Build.MODEL;
	private String password = "123456";
	private String email = "";
	private String channel = "10001";
	private String imei = "imeitest";
	private String face = "";
	private int uid;

	public static void register(Context ctx) {
		if (PhoneNumberValidator.isEmpty(LoginRequest.getKey(ctx))) {
			RegisterRequest request = new RegisterRequest(ctx, new IgnoreMessageHandler());
			UserBase user = UserBase.getInstance();
			request.setUserInfo(user.mUserName, user.mFace, user.mUid);
			request.connectionHttp(false);
		}
	}
	
	/**
	 * channel and imei are replaced from AppConfig here, so their field initialisers hold only
	 * until construction ends.
	 */
	public RegisterRequest(Context ctx, ResultHandler resultHandler) {
		super(ctx, resultHandler);
		channel = AppConfig.getChannel(ctx);
		imei = AppConfig.getDeviceId2(ctx);
	}

	public void setUserInfo(String username, String face, int uid) {
		this.username = username;
		// The email is the uid followed by a fixed domain, so uid 42 gives a mailbox named 42.
		this.email = uid + "@mail.example";
		this.face = face;
		this.uid = uid;
	}

	@Override
	public String getHttpUrl() {
		String ret = mContext.getString(R.string.ground_url_host) + REG_PATH + "&ua="
				+ encode(deviceModel) + "&username=" + encode(username) + "&psd="
				+ password + "&email=" + encode(email) + "&chanel="
				+ channel + "&imei=" + imei + "&face=" + encode(face)
				+ "&ouid=" + uid;
		return ret;
	}

	@Override
	public void parseData(JSONObject result) {
		try {
			JSONObject data = result.getJSONObject("results");
			UserInfo2.saveCurrentUser(data, mContext);
			String z = jsonToString(data, "z");
			if (z != null && z.length() > 0) {
				// 保存z
				LoginRequest.saveKey(mContext, z);
				// This reads the user that saveCurrentUser stored above, so the two calls must
				// stay in this order. When z is null or empty, neither the key nor the uid is
				// saved.
				LoginRequest.saveUid(mContext, "" + UserInfo2.getCurrentUser().userId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
