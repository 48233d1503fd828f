package data.green.base.my;

import org.json.JSONObject;

/** One news item of the invite reply. */
public class NewsBase {
	public String mTitle;
	public String mInfo;
	public String mUrl;

	public static NewsBase parse(JSONObject json) {
		NewsBase news = new NewsBase();
		news.mTitle = json.optString("title");
		news.mInfo = json.optString("info");
		news.mUrl = json.optString("url");
		return news;
	}
}
