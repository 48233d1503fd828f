/*
 * Builds the device-list query for the logged-in user and hands the reply to the shared
 * DeviceManager instance. The SOAP path treats a reply with a single comma-free property as a
 * status code and anything else as device data. The JSON path copies the "list" strings into a
 * SoapObject so that parseDevices gets the same shape in both cases. It also stores the optional
 * childz and childuid values through LoginRequest.
 */
package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.device.DeviceManager;

import General.net.ResultHandler;
import General.net.NetworkRequest;
import General.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DevListRequest extends JsonBase {

	private static final String PATH = "green/getDevListMP4WEB.php?";

	public DevListRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}

	@Override
	public String getHttpUrl() {
		String url = PATH + "mpcode=" + LoginRequest.getUid(mContext);
		return url;
	}

	@Override
	public void parseData(SoapSerializationEnvelope envelope) {
		try {
			// A null response is only logged, and parsing still goes on to read bodyIn.
			if (envelope.getResponse() == null) {
				Logger.logClass(JsonBase.class, "value is null");
			}
			SoapObject object = (SoapObject) envelope.bodyIn;
			String value = object.getProperty("return").toString();
			Logger.logClass(JsonBase.class, "value:" + value);
			// A lone property with no comma, such as "3", is a status code: 0 means success with
			// nothing to parse, and any other code is mapped to a message through ACTION.
			if (object.getPropertyCount() == 1 && value.indexOf(",") == -1) {
				int code = Integer.parseInt(value);
				if (code != 0) {
					mErrorMsg = ACTION.get(code);
				}
			} else {
				DeviceManager.getInstance().parseDevices(mContext, object);
			}
		} catch (Exception e) {
			Logger.logClass(JsonBase.class, "parsePackage:" + e.getMessage());
		}
	}

	@Override
	public void parseData(JSONObject object) {
		try {
			JSONObject results = object.getJSONObject("results");
			if (!results.isNull("list")) {
				// The properties are named String0, String1 and so on, in array order, to mirror a
				// SOAP body.
				SoapObject newObject = new SoapObject("String", "body");
				JSONArray array = results.getJSONArray("list");
				for (int i = 0; i < array.length(); ++i) {
					newObject.addProperty("String" + i, array.getString(i));
				}
				DeviceManager.getInstance().parseDevices(mContext, newObject);
			}
			if (!results.isNull("childz")) {
				LoginRequest.setChildZ(mContext, results.getString("childz"));
			}
			if (!results.isNull("childuid")) {
				LoginRequest.setChildUid(mContext, results.getString("childuid"));
			}

		} catch (Exception e) {
			// Exceptions are logged and swallowed, so mErrorMsg is not set on malformed JSON.
			Logger.logClass(NetworkRequest.class, "error:" + e.getMessage());
			e.printStackTrace();
		}
	}
}
