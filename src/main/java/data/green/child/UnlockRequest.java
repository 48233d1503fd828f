/*
 * Sends the family phone from ChildBinding and the URL-encoded password to "green/unlock.php?".
 * The reply then decides whether LockFloatView receives a pass event or a hit event. Replies are
 * handled in both SOAP and JSON form, and each form has its own success test.
 */
package data.green.child;

import General.net.UrlEncoder;
import General.util.Logger;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.lock.LockFloatView;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UnlockRequest extends JsonBase {
	public static final String path = "green/unlock.php?";

	private String password = "";

	/**
	 * This constructor takes no ResultHandler.
	 */
	public UnlockRequest(Context context) {
		super(context);
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getHttpUrl() {
		return path + "mpcode=" + ChildBinding.readFamilyPhone(mContext)
				+ "&pwd=" + UrlEncoder.encode(password, "UTF-8");
	}

	@Override
	public void parseData(SoapSerializationEnvelope env) {
		try {
			SoapObject detail = (SoapObject) env.bodyIn;
			String value = detail.getProperty("return").toString();
			Logger.logClass(UnlockRequest.class, "value:" + value);

			// SOAP form: a return value containing a comma counts as a pass, and anything else
			// counts as a hit.
			if (value.indexOf(",") != -1) {
				LockFloatView.sendPassEvent(mContext);
			} else {
				LockFloatView.sendHitEvent(mContext);
			}

		} catch (Exception e) {
			Logger.logClass(UnlockRequest.class,
					"parsePackage:" + e.getMessage());
		}
	}

	@Override
	public void parseData(JSONObject object) {

		try {
			JSONObject parJson = object.getJSONObject("results");

			String value = JsonBase.jsonToString(parJson, "lock");

			// JSON form: a lock value containing "error" counts as a hit, and any other value
			// counts as a pass, including an empty one.
			if (value.indexOf("error") != -1) {
				LockFloatView.sendHitEvent(mContext);
			} else {
				LockFloatView.sendPassEvent(mContext);
			}

		} catch (Exception e) {
			// If the reply has no "results", neither event is sent.
			e.printStackTrace();
		}
	};

}
