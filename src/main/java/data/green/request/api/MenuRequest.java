/*
 * Loads menu entries from the backend into menuItems. getHttpUrl clears the list and parseData
 * fills it, so each request replaces the previous entries.
 */
package data.green.request.api;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import General.net.ResultHandler;
import General.net.base.JsonRequest;
import data.green.request.model.AppConfig;
import data.green.request.model.MenuItem2;

/*
 * 從後端取得選單項目
 * */
public class MenuRequest extends JsonRequest{

	private static final String urlPath = "green/menu.php?";
	
	public ArrayList<MenuItem2> menuItems = new ArrayList<MenuItem2>();
	
	public MenuRequest(Context context, ResultHandler rh) {
		super(context,rh);
	}
	

	@Override
	public String getFixedKey() {
		return "&z="+AppConfig.requestKey;
	}
	
	@Override
	public String getHttpUrl() {
		// Clearing here rather than in parseData ties the reset to building a new request.
		menuItems.clear();
		return urlPath;
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			// Here "results" is an array, not an object; each element becomes a MenuItem2, and a
			// failure stops the loop with earlier items kept.
			JSONArray jData = json.getJSONArray("results");
			for(int i=0;i<jData.length();i++){
				menuItems.add(MenuItem2.fromJson(mContext, jData.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
