/*
 * Sends a new remark name for one device under the logged-in user. On a zero status code it
 * applies the same rename locally through DeviceManager.renameDevice, using the same machine
 * object. JSON replies are ignored.
 */
package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.base.MachineBase;
import data.green.device.DeviceManager;

import General.net.ResultHandler;
import General.util.Logger;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

// 修改备注名
public class ModifyRemarkRequest extends JsonBase {

	private static final String PATH = "modifyDevRemarkMP2WEB?";
	public MachineBase machine = new MachineBase();

	public ModifyRemarkRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}

	public void setMachine(MachineBase m) {
		machine = m;
	}

	@Override
	public String getHttpUrl() {
		String url = PATH + "mpcode=" + LoginRequest.getUid(mContext);
		url += "&devID=" + machine.mDevID;
		url += "&remark=" + machine.mName;
		return url;
	}

	@Override
	public void parseData(SoapSerializationEnvelope envelope) {
		try {
			SoapObject object = (SoapObject) envelope.bodyIn;
			// The whole return value must parse as an integer. Otherwise the exception is logged,
			// and neither mErrorMsg nor the local rename is set.
			int code = Integer.parseInt(object.getProperty("return").toString());
			Logger.logClass(JsonBase.class, "code:" + code);
			if (code != 0) {
				mErrorMsg = ACTION.get(code);
			} else {
				// The local rename happens only after the server reports success, so a failed
				// request leaves DeviceManager unchanged.
				DeviceManager.getInstance().renameDevice(machine);
			}
		} catch (Exception e) {
			Logger.logClass(JsonBase.class, "parsePackage:" + e.getMessage());
		}
	}

	@Override
	public void parseData(JSONObject object) {

	}
}
