package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;

import General.net.ResultHandler;
import General.util.Logger;

import org.json.JSONObject;

// 帐号资料：帐号及绑定的手机、邮箱
public class ChildUserInfo extends JsonBase {

	private static final String PATH = "green/accountinfo.php?";
	public String uid = "";
	public String mobile = "";
	public String email = "";

	public ChildUserInfo(Context context, ResultHandler handler) {
		super(context, handler);
	}

	@Override
	public String getHttpUrl() {
		return PATH + "mpcode=" + LoginRequest.getUid(mContext);
	}

	@Override
	public void parseData(JSONObject object) {
		try {
			JSONObject results = object.getJSONObject("results");
			uid = jsonToString(results, "mpcode");
			mobile = jsonToString(results, "mobile");
			email = jsonToString(results, "email");
		} catch (Exception e) {
			Logger.logClass(ChildUserInfo.class, "error:" + e.getMessage());
		}
	}
}
