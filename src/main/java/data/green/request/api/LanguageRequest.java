/*
 * Sends a text query and collects the strings the backend returns into languages. getHttpUrl
 * clears the list and parseData only appends, so the list holds one response as long as the URL is
 * built before each parse.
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

/**
 * 從後端讀取語言資料
 * */
public class LanguageRequest extends JsonRequest{

	private static final String urlPath = "green/language.php?";
	
	public String text = "";		//要進行查詢的文字
	public ArrayList<String> languages = new ArrayList<String>();
	
	public LanguageRequest(Context context, ResultHandler rh) {
		super(context,rh);
	}
	
	public void setText(String text){
		this.text = text;
	}
	
	@Override
	public String getFixedKey() {
		return "&z="+AppConfig.requestKey;
	}
	
	@Override
	public String getHttpUrl() {
		// Clearing here resets the results when a request is built, not when its reply arrives.
		languages.clear();
		return urlPath+"txt="+encode(text);
	}
	
	/**
	 * Joins with commas and no trailing comma: ["a","b"] gives "a,b", and an empty list gives "".
	 */
	public String joinLanguages(){
		String joined = "";
		for(int i=0;i<languages.size();i++){
			if(i != languages.size()-1) joined += languages.get(i)+",";
			else						joined += languages.get(i);
		}
		
		return joined;
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			JSONObject jRes = json.getJSONObject("results");
			JSONArray dataArray =jRes.getJSONArray("data");
			for(int i=0;i<dataArray.length();i++){
				// A JSONException stops the loop; strings added before it stay in the list.
				languages.add(dataArray.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
}
