package data.green.request.model;

import General.net.HttpRequest;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 回覆 (an answer in a question's thread, or the card of an "answer" push).
 */
public class Answer implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;				// 回覆編號, 0 = 沒有
	public int answerId;		// 所屬問題編號 (aid)
	public int state;			// 問題狀態: 1 已采纳, 2/3 已关闭
	public String uid = "";
	public String userName = "";
	public String avatarUrl = "";
	public String content = "";
	public String title = "";	// 圖片網址
	public String mediaUrl = "";	// 語音網址
	public long time;

	public static Answer fromJson(Context context, JSONObject json) {
		Answer item = new Answer();
		try {
			item.id = HttpRequest.jsonToInt(json, "id");
			item.answerId = HttpRequest.jsonToInt(json, "aid");
			item.state = HttpRequest.jsonToInt(json, "state");
			item.uid = HttpRequest.jsonToString(json, "uid");
			item.userName = HttpRequest.jsonToString(json, "name");
			item.avatarUrl = HttpRequest.jsonToString(json, "face");
			item.content = HttpRequest.jsonToString(json, "message");
			item.title = HttpRequest.jsonToString(json, "pic");
			item.mediaUrl = HttpRequest.jsonToString(json, "media");
			item.time = HttpRequest.jsonToLong(json, "time");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}
}
