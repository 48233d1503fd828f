/*
 * Sends a quick-answer action for one answer id and keeps the server's "results" object as a
 * PushMessage.
 */
package data.green.request.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import General.net.ResultHandler;
import General.net.base.JsonRequest;
import data.green.request.model.AppConfig;
import data.green.request.model.PushMessage;

/**
 * 送出快速回答的請求
 * */
public class QuickAnswerRequest extends JsonRequest{
	
	public static final String urlPath = "green/answer.php?type=quick";
	
	
	public int answerId;
	
	public PushMessage result = new PushMessage();

	
	public QuickAnswerRequest(Context context, ResultHandler rh, int answerId) {
		super(context,rh);
		this.answerId = answerId;
	}
	
	public void setAnswerId(int answerId){
		this.answerId = answerId;
	}
	
	public String getFixedKey(){
		return "&z="+AppConfig.requestKey;
	}
	
	
	public String getHttpUrl() {
		// Only the answer id is sent; the key comes from getFixedKey.
		return urlPath+"&aid="+answerId;
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			JSONObject jRes = json.getJSONObject("results");
			// On failure result keeps its previous value, initially an empty PushMessage.
			result = PushMessage.fromJson(mContext, jRes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
}
