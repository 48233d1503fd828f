/*
 * Uploads the child phone's run time from PhoneStateTracker for the family and child phones. The
 * URL is rebuilt at each call, and the reply is ignored.
 */
package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.service.PhoneStateTracker;

import org.json.JSONObject;

public class UploadRunTimeRequest extends JsonBase {
	private static final String uploadPath = "green/uploadChildMPRunTimeMP2WEB.php?";

	public UploadRunTimeRequest(Context context) {
		super(context);
	}

	@Override
	public String getHttpUrl() {
		// day is the epoch time in milliseconds at the moment the URL is built.
		return uploadPath + "mpcode="
				+ ChildBinding.readFamilyPhone(mContext)
				+ "&childMPcode="
				+ ChildBinding.readChildPhone(mContext)
						+ "&day=" + System.currentTimeMillis()
						+ "&runTime=" + PhoneStateTracker.getRunTime(mContext);
	}

	@Override
	public void parseData(JSONObject obj) {
	};

}
