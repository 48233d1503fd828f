/*
 * Loads the video list from the backend into videos. getHttpUrl clears the list and parseData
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
import data.green.request.model.VideoItem;

/*
 * 從後端取得影片列表
 * */
public class VideoMenuRequest extends JsonRequest{

	private static final String urlPath = "green/video.php?";
	
	public ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
	
	public VideoMenuRequest(Context context, ResultHandler rh) {
		super(context,rh);
	}
	

	@Override
	public String getFixedKey() {
		return "&z="+AppConfig.requestKey;
	}
	
	@Override
	public String getHttpUrl() {
		// Clearing here rather than in parseData ties the reset to building a new request.
		videos.clear();
		return urlPath;
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			// Here "results" is an array; each element becomes a VideoItem, and a failure stops
			// the loop with earlier items kept.
			JSONArray jData = json.getJSONArray("results");
			for(int i=0;i<jData.length();i++){
				videos.add(VideoItem.fromJson(mContext, jData.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
