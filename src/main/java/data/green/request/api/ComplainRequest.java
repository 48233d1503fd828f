/*
 * Sends complaint text about one answer and keeps the server's "results" object as a PushMessage.
 * Set answerId and complain before the URL is built.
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
 * 送出申訴內容的類別
 * */
public class ComplainRequest extends JsonRequest{

public static final String urlPath = "green/answer.php?type=complain";
	
	
	public int answerId;
	public String complain = "";
	
	public PushMessage result = new PushMessage();

	
	public ComplainRequest(Context context, ResultHandler rh, int answerId) {
		super(context,rh);
		this.answerId = answerId;
	}
	
	public void setAnswerId(int answerId){
		this.answerId = answerId;
	}
	
	public void setComplain(String complain){
		this.complain = complain;
	}
	
	public String getFixedKey(){
		return "&z="+AppConfig.requestKey;
	}
	
	
	public String getHttpUrl() {
		// complain passes through the inherited encode helper, while answerId is appended as a
		// plain number.
		return urlPath+"&aid="+answerId+"&complain="+encode(complain);
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			JSONObject jRes = json.getJSONObject("results");
			// If "results" is missing or fromJson fails, result keeps its previous value,
			// initially an empty PushMessage.
			result = PushMessage.fromJson(mContext, jRes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
}
