package data.green.request.model;

import General.net.HttpRequest;

import android.content.Context;

import org.json.JSONObject;

/**
 * 影片項目 of the video tab.
 */
public class VideoItem {
	public String imageUrl = "";
	public String title = "";
	public String videoUrl = "";

	public static VideoItem fromJson(Context context, JSONObject json) {
		VideoItem item = new VideoItem();
		try {
			item.imageUrl = HttpRequest.jsonToString(json, "img");
			item.title = HttpRequest.jsonToString(json, "title");
			item.videoUrl = HttpRequest.jsonToString(json, "url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}
}
