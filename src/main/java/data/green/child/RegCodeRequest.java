/*
 * Requests a code for one mpcode from "green/regcode.php?" and keeps the "code" field of the
 * reply's results for getCode. setMpcode must be called before the URL is built, or the parameter
 * is sent empty. The static getUid and saveUid read and write a "uid" entry in a
 * LongPreferenceStore named after the app's package.
 */
package data.green.child;

import General.net.NetworkRequest;
import General.net.ResultHandler;
import General.preference.LongPreferenceStore;
import General.util.Logger;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.request2.R;

import org.json.JSONObject;

public class RegCodeRequest extends JsonBase {

	private static final String path = "green/regcode.php?";

	public static final String UID_KEY = "uid";

	private String code = "";
	private String mpcode = "";

	public RegCodeRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}

	public String getMpcode() {
		return mpcode;
	}

	public static String getUid(Context mcontext) {
		LongPreferenceStore sp = new LongPreferenceStore(mcontext,
				mcontext.getPackageName());

		String ret = "";

		// When no uid is stored, the default_uid string resource is used.
		ret = sp.getString(UID_KEY, mcontext.getString(R.string.default_uid));

		// A value of zero or one character counts as unset. For example, a stored "7" comes back
		// as "".
		if (ret == null || ret.length() <= 1) {
			ret = "";
		}

		return ret;
	}

	public static void saveUid(Context mcontext, String uid) {
		LongPreferenceStore sp = new LongPreferenceStore(mcontext,
				mcontext.getPackageName());

		sp.putString(UID_KEY, uid);
	}

	public void setMpcode(String mpcode) {
		this.mpcode = mpcode;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String getHttpUrl() {
		// mpcode is appended without URL encoding.
		return path + "mpcode=" + mpcode;
	}

	@Override
	public void parseData(JSONObject obj) {

		try {
			JSONObject parJson = obj.getJSONObject("results");

			code = JsonBase.jsonToString(parJson, "code");

		} catch (Exception e) {
			// On failure, code keeps its previous value, which starts as "".
			Logger.logClass(NetworkRequest.class, "error:" + e.getMessage());
			e.printStackTrace();
		}

	};

}
