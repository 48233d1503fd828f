/*
 * Sends the current profile from the UserBase singleton to the update endpoint, passing the login
 * code as the fixed key, and then reloads the singleton from the reply.
 */
package data.green.network;

import General.net.ResultHandler;
import General.net.UrlEncoder;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.base.my.UserBase;

import org.json.JSONObject;

public class UserInfoUpdateRequest extends JsonBase {
	private static final String infoUrl = "green/update.php?action=info";

	public UserInfoUpdateRequest(Context cxt, ResultHandler handler) {
		super(cxt, handler);
	}

	@Override
	public String getHttpUrl() {
		// The values are read when the URL is built, so the singleton must be edited before the
		// request runs.
		UserBase ub = UserBase.getInstance();
		StringBuilder strb = new StringBuilder();
		strb.append(infoUrl);
		strb.append("&username=");
		// Free-text fields are URL-encoded as UTF-8, while the date parts and gender are appended
		// as they are.
		strb.append(UrlEncoder.encode(ub.mUserName, "UTF-8"));
		strb.append("&year=");
		strb.append(ub.getYear());
		strb.append("&mon=");
		strb.append(ub.getMonth());
		strb.append("&day=");
		strb.append(ub.getDay());
		strb.append("&sex=");
		strb.append(ub.mGender);
		strb.append("&sign=");
		strb.append(UrlEncoder.encode(ub.mSigned, "UTF-8"));
		strb.append("&work=");
		strb.append(UrlEncoder.encode(ub.mWork, "UTF-8"));
		strb.append("&company=");
		strb.append(UrlEncoder.encode(ub.mCompany, "UTF-8"));
		strb.append("&school=");
		strb.append(UrlEncoder.encode(ub.mSchool, "UTF-8"));
		strb.append("&love=");
		strb.append(UrlEncoder.encode(ub.mLove, "UTF-8"));
		strb.append("&loc=");
		strb.append(UrlEncoder.encode(ub.mLoc, "UTF-8"));
		strb.append("&most=");
		strb.append(UrlEncoder.encode(ub.mMost, "UTF-8"));
		strb.append("&city=");
		strb.append(UrlEncoder.encode(ub.mLocation, "UTF-8"));
		return strb.toString();
	}

	@Override
	public String getFixedKey() {
		// The login code is sent as z, in the same form FileUploadRequest puts it in its URL.
		return "&z=" + LoginRequest.loadCode(mContext);
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			JSONObject results = json.getJSONObject("results");
			// Any exception, such as a missing "results", is only printed and leaves the singleton
			// unchanged.
			UserBase.parse(results, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
