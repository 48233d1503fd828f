/*
 * Asks "requestMPLocation?" for a location, sending the stored uid and the saved device id, and
 * reads the SOAP reply's status into an error message. Only the SOAP parse path sets the error
 * message; the JSON path does nothing.
 */
package data.green.child;

import General.net.ResultHandler;
import General.util.Logger;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.device.DeviceManager;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class LocationRequest extends JsonBase {
	private static final String path = "requestMPLocation?";
	
	public LocationRequest(Context context, ResultHandler handler) {
		this(context, handler, false);
	}

	public LocationRequest(Context context, ResultHandler handler, boolean isControlled) {
		super(context, handler);
		
		// The two-argument constructor passes false here.
		mIsControlled = isControlled;
	}

	@Override
	public String getHttpUrl() {
		return path + "mpcode=" + LoginRequest.getUid(mContext) + "&childMPcode="
				+ DeviceManager.getInstance().getSavedDeviceId(mContext);
	}

	@Override
	public void parseData(SoapSerializationEnvelope env) {
		try {
			SoapObject detail = (SoapObject) env.bodyIn;
			String value = detail.getProperty("return").toString();
			Logger.logClass(JsonBase.class, "value:" + value);

			int propertyCount = detail.getPropertyCount();

			// The first property is read as a numeric status code. A non-numeric value throws
			// NumberFormatException, which the catch below logs, and mErrorMsg is left unchanged.
			String status = detail.getPropertyAsString(0);

			int code = Integer.parseInt(status);

			// A code of 0 means success and leaves mErrorMsg as it is; any other code is looked up
			// in ACTION.
			if (code != 0) {
				mErrorMsg = ACTION.get(code);
			}

		} catch (Exception e) {
			Logger.logClass(JsonBase.class, "parsePackage:" + e.getMessage());
		}
	}

	@Override
	public void parseData(JSONObject obj) {
	}

}
