/*
 * Marks a reply as successful with a star rating and keeps the server's "results" object as a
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
 * 將回覆標記為成功並送出評分(星數)
 * */
public class RateAnswerRequest extends JsonRequest{
	
	public static final String urlPath = "green/answer.php?type=sucess";
	
	
	public int answerId;
	/**
	 * Stays 0 unless setStar is called before the URL is built.
	 */
	public int star;
	
	public PushMessage result = new PushMessage();

	
	public RateAnswerRequest(Context context, ResultHandler rh, int answerId) {
		super(context,rh);
		this.answerId = answerId;
	}
	
	public void setAnswerId(int answerId){
		this.answerId = answerId;
	}
	
	public void setStar(int star){
		this.star = star;
	}
	
	public String getFixedKey(){
		return "&z="+AppConfig.requestKey;
	}
	
	
	public String getHttpUrl() {
		// Both values are plain ints, so no encoding is needed.
		return urlPath+"&aid="+answerId+"&star="+star;
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			JSONObject jRes = json.getJSONObject("results");
			// If parsing fails, result keeps its previous value, initially an empty PushMessage.
			result = PushMessage.fromJson(mContext, jRes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
}
