/*
 * Pages through the logged-in user's invite records and appends each parsed InviteBase to invites.
 * The first query uses queryTime 0 and asks for Integer.MAX_VALUE records. Once invites holds
 * entries, the query starts from the date of invites.get(0) and asks for one page. A single
 * comma-free SOAP property is a status code. JSON replies are ignored.
 */
package data.green.child;

import android.content.Context;

import data.green.base.InviteBase;
import data.green.base.JsonBase;
import data.green.request2.R;

import General.net.ResultHandler;
import General.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

// 请求推荐的信息
public class InviteInfoRequest extends JsonBase {

	private static final String PATH = "getInviteInfoMP4WEB?";
	public ArrayList<InviteBase> invites = new ArrayList<InviteBase>();

	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;

	public InviteInfoRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}

	public void setInvites(ArrayList<InviteBase> f) {
		invites = f;
	}

	@Override
	public String getHttpUrl() {
		String queryTime = "0";
		String pageSize = String.valueOf(mContext.getResources().getInteger(R.integer.page_size));
		// get(0) is the earliest-added entry, which comes from the last property of the first
		// reply because parsing runs in reverse.
		if (invites.size() > 0) {
			queryTime = invites.get(0).mDate + "";
		} else {
			pageSize = String.valueOf(Integer.MAX_VALUE);
		}
		String pagenateUrl = "&queryTime=" + queryTime + "&queryNum=" + pageSize + "&queryMode=1";
		String url = PATH + "mpcode=" + LoginRequest.getUid(mContext) + pagenateUrl;
		return url;
	}

	@Override
	public void parseData(SoapSerializationEnvelope envelope) {
		try {
			SoapObject object = (SoapObject) envelope.bodyIn;
			String value = object.getProperty("return").toString();
			Logger.logClass(JsonBase.class, "value:" + value);
			int num = object.getPropertyCount();
			if (num == 1 && value.indexOf(",") == -1) {
				int code = Integer.parseInt(object.getPropertyAsString(0));
				if (code != 0) {
					mErrorMsg = ACTION.get(code);
				}
				return;
			}
			// Properties are walked from last to first, so property num-1 is appended first.
			for (int i = num - 1; i >= 0; --i) {
				InviteBase f = parseInvite(object.getPropertyAsString(i));
				invites.add(f);
			}
		} catch (Exception e) {
			Logger.logClass(JsonBase.class, "parsePackage:" + e.getMessage());
		}
	}

	@Override
	public void parseData(JSONObject object) {
	}

	/**
	 * Expects five comma fields: an unused first field, phone, name, date in milliseconds, and a
	 * success flag. Only a flag of exactly 1 sets isSucess to true.
	 */
	public static InviteBase parseInvite(String string) {
		InviteBase f = new InviteBase();
		String[] groups = string.split(",");
		f.mPhone = groups[1];
		f.mName = groups[2];
		f.mDate = Long.parseLong(groups[3]);
		f.isSucess = Integer.parseInt(groups[4]) == 1;
		return f;
	}

}
