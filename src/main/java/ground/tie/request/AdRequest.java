/*
 * Fetches the ad list for one topic id and turns each entry of the response's results array into a
 * Brand appended to the public ads list. Set tid before the request builds its URL, because
 * getHttpUrl reads it at that point. getFixedKey adds the stored login key from LoginRequest as
 * the z parameter.
 */
package ground.tie.request;

import General.net.ResultHandler;
import General.net.request.ApiRequest;

import android.content.Context;

import data.green.request2.R;

import ground.tie.model.Brand;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest extends ApiRequest {
    private static final String AD_PATH = "core/ad.php?tid=";
	public ArrayList<Brand> ads = new ArrayList<Brand>();
	public int tid = 0;
    public AdRequest(Context context, ResultHandler resultHandler) {
        super(context, resultHandler);
        
    }
    public void setTid(int tid){
    	this.tid = tid;
    }
    @Override
    public String getHttpUrl() {
        return mContext.getString(R.string.ground_url_host) + AD_PATH+ tid;
    }
    @Override
	public String getFixedKey(){
    	return "&z=" + LoginRequest.getKey(mContext);
    }
	@Override
	public void parseData(JSONObject obj) {
		try {
			JSONArray list = obj.getJSONArray("results");
			for(int i=0;i<list.length();++i){
				JSONObject item = list.getJSONObject(i);
				// ads is never cleared, so parsing twice on one instance appends to the earlier
				// ads. A JSONException partway through keeps the entries added before it.
				ads.add(Brand.fromJson(mContext,item));
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
