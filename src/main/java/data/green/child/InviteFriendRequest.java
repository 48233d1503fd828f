/*
 * Sends the invited friends to the server as comma-joined names and phones, in list order, and
 * uses the first invite's date as the invite time. A comma-free SOAP reply is read as a status
 * code, and any other reply is passed to DeviceManager.parseDevices. JSON replies are ignored.
 */
package data.green.child;

import android.content.Context;

import data.green.base.InviteBase;
import data.green.base.JsonBase;
import data.green.device.DeviceManager;

import General.net.ResultHandler;
import General.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

// 推荐好友
public class InviteFriendRequest extends JsonBase {

	private static final String PATH = "inviteFriendMP2WEB?";
	private ArrayList<InviteBase> invites = new ArrayList<InviteBase>();

	public InviteFriendRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}

	public void setInvites(ArrayList<InviteBase> f) {
		invites = f;
	}

	@Override
	public String getHttpUrl() {
		String friendName = "";
		String friendPhone = "";
		// Commas go only between entries: invites A/111 and B/222 give friendName "A,B" and
		// friendPhone "111,222".
		for (int i = 0; i < invites.size(); ++i) {
			InviteBase invite = invites.get(i);
			if (i == invites.size() - 1) {
				friendName += invite.mName;
				friendPhone += invite.mPhone;
			} else {
				friendName += invite.mName + ",";
				friendPhone += invite.mPhone + ",";
			}
		}
		String url = PATH + "mpcode=" + LoginRequest.getUid(mContext);
		url += "&friendName=" + friendName;
		url += "&friendPhone=" + friendPhone;
		// invites must be non-empty here, because get(0) throws on an empty list.
		url += "&inviteTime=" + invites.get(0).mDate;
		return url;
	}

	@Override
	public void parseData(SoapSerializationEnvelope envelope) {
		try {
			SoapObject object = (SoapObject) envelope.bodyIn;
			String value = object.getProperty("return").toString();
			Logger.logClass(JsonBase.class, "value:" + value);
			// Unlike the other requests here, the property count is not checked, so only the comma
			// decides the branch.
			if (value.indexOf(",") == -1) {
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
	public void parseData(JSONObject jsonObject) {
	}
}
