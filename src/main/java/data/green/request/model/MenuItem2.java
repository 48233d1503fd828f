package data.green.request.model;

import General.net.HttpRequest;

import android.content.Context;

import org.json.JSONObject;

/**
 * 選單項目: an empty id is a blank cell; url opens a page, or names an activity class of the app.
 */
public class MenuItem2 {
	public String id = "";
	public String iconUrl = "";
	public String title = "";
	public String url = "";

	public static MenuItem2 fromJson(Context context, JSONObject json) {
		MenuItem2 item = new MenuItem2();
		try {
			item.id = HttpRequest.jsonToString(json, "id");
			item.iconUrl = HttpRequest.jsonToString(json, "icon");
			item.title = HttpRequest.jsonToString(json, "title");
			item.url = HttpRequest.jsonToString(json, "url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	/** The activity class that url names (a url without "://"), or null for a web page. */
	public Class<?> getActivityClass() {
		if (url != null && url.length() > 0 && url.indexOf("://") < 0) {
			try {
				return Class.forName(url);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
