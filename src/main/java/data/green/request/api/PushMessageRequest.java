/*
 * Asks the backend to send a push message for one answer id and keeps the "results" object as a
 * PushMessage.
 */
package data.green.request.api;

import android.content.Context;

import org.json.JSONObject;

import General.net.ResultHandler;
import General.net.base.JsonRequest;
import data.green.request.model.AppConfig;
import data.green.request.model.PushMessage;

/**
 * 向後端送出推播訊息
 * */
public class PushMessageRequest extends JsonRequest{

	private static final String urlPath = "green/push.php?type=push";
	
	public int answerId;
	
	public PushMessage result = new PushMessage();
	
	public PushMessageRequest(Context context, ResultHandler rh) {
		super(context,rh);
	}
	
	public void setAnswerId(int answerId){
		this.answerId = answerId;
	}

	@Override
	public String getFixedKey() {
		return "&z="+AppConfig.requestKey;
	}
	
	@Override
	public String getHttpUrl() {
		return urlPath+"&aid="+answerId;
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			JSONObject jRes = json.getJSONObject("results");
			result = PushMessage.fromJson(mContext, jRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
