/*
 * Looks up one question by id and keeps the server's "results" object as a PushMessage.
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
 * 向後端查詢問題單內容
 * */
public class RequestInfoRequest extends JsonRequest{

	public static final String urlPath = "green/request.php?type=info";
	
	public int requestId;
	
	public PushMessage result = new PushMessage();
	
	public RequestInfoRequest(Context context, ResultHandler rh) {
		super(context,rh);
	}
	
	public void setRequestId(int requestId){
		this.requestId = requestId;
	}

	@Override
	public String getFixedKey() {
		return "&z="+AppConfig.requestKey;
	}
	
	@Override
	public String getHttpUrl() {
		// The question id is sent under the aid parameter.
		return urlPath+"&aid="+requestId;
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
