/*
 * Reports a phone open or close time to the server for the family and child phones. After a SOAP
 * reply, it resets the opposite saved time in PhoneStateTracker to 0.
 */
package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.service.PhoneStateTracker;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UploadOpenCloseRequest extends JsonBase {

	private static final String path = "uploadChildMPOpenCloseTimeMP2WEB?";

	public static final int OPEN = 0;
	public static final int CLOSE = 1;

	private int openClose = OPEN;
	private long time = 0;

	public UploadOpenCloseRequest(Context context) {
		super(context);
	}

	/**
	 * openClose is expected to be OPEN or CLOSE, and time is sent exactly as given.
	 */
	public void setOpenCloseTime(int openClose, long time) {
		this.openClose = openClose;
		this.time = time;
	}

	@Override
	public String getHttpUrl() {
		return path + "mpcode=" + ChildBinding.readFamilyPhone(mContext)
				+ "&childMPcode=" + ChildBinding.readChildPhone(mContext)
				+ "&openClose=" + openClose + "&time=" + time;
	}

	@Override
	public void parseData(SoapSerializationEnvelope env) {
		// This runs whatever the reply contains. OPEN clears the saved end time, and CLOSE, or any
		// value other than OPEN, clears the saved start time.
		if (openClose == OPEN) {
			PhoneStateTracker.saveEndTime(mContext, 0);
		} else {
			PhoneStateTracker.saveStartTime(mContext, 0);
		}
	}

	@Override
	public void parseData(JSONObject obj) {

	}

}
