/*
 * Photo model parsed from JSON under a key the caller supplies, holding section and parent ids, a
 * title, lock state, vote counts and the owner. Both the full image path and the thumbnail path
 * are completed with the photo image host. A parsing exception is printed and the partly filled
 * photo is returned.
 */
package ground.tie.model;

import General.net.HttpRequest;

import android.content.Context;

import data.green.request2.R;

import java.io.Serializable;

import org.json.JSONObject;

public class Photo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int sectionId = 0, parentId = 0;
	public String imageUrl = "", thumbUrl = "";
	public String title = "", key;
	/**
	 * Starts as LOCKED (1) and is replaced by the "islock" value when parsing gets that far.
	 */
	public int locked = 1;

	public final static int UNLOCKED = 0;
	public final static int LOCKED = 1;

	public long clientDate;
	public int goodCount = 0, badCount = 0, commendCount = 0;

	public UserInfo2 owner = new UserInfo2();

	public Photo(String key) {
		this.key = key;
		this.clientDate = System.currentTimeMillis();
	}

	public static Photo fromJson(Context context, String key, JSONObject json) {
		Photo item = new Photo(key);
		try {
			item.sectionId = HttpRequest.jsonToInt(json, "sid");
			item.parentId = HttpRequest.jsonToInt(json, "pid");
			item.owner = new UserInfo2(json, context);

			item.title = HttpRequest.jsonToString(json, "title");
			item.locked = HttpRequest.jsonToInt(json, "islock");
			item.goodCount = HttpRequest.jsonToInt(json, "good");
			item.badCount = HttpRequest.jsonToInt(json, "bad");
			item.commendCount = HttpRequest.jsonToInt(json, "commend");
			item.clientDate = HttpRequest.jsonToLong(json, "clientdate");

			item.imageUrl = HttpRequest.jsonToString(json, "img");
			item.imageUrl = withImageHost(context, item.imageUrl);

			item.thumbUrl = HttpRequest.jsonToString(json, "imgt");
			item.thumbUrl = withImageHost(context, item.thumbUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	public static String withImageHost(Context context, String url) {
		if (url != null && url.length() > 0) {
			String str = url.toLowerCase();
			if (str.indexOf("http://") == -1 && str.indexOf("https://") == -1) {
				return context.getString(R.string.ground_url_photo_img) + url;
			} else {
				return url;
			}
		}
		return url;
	}
}
