package data.green.request.model;

import General.net.HttpRequest;

import android.content.Context;

import ground.tie.model.MedalItem;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 問題 (a question): a row of the lists, the head of a thread, the card of a "request" push and
 * the answer of the question calls (publish, accept, complain, reset).
 */
public class PushMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;				// 問題編號 (aid)
	public String uid = "";		// 提問者
	public String answererId = "";	// 接題的老師, "" = 尚無
	public String userName = "";
	public String iconUrl = "";
	public String content = "";
	public String title = "";
	public String picUrl = "";
	public String grade = "";
	public long time;
	public int commentCount;	// 回覆數
	public int money;
	public int bonusMoney;		// 追加的悬赏
	public int status;			// 0 待接題, 1 回答中, 2 已采纳, 3 已重置
	public boolean closed;
	public boolean hasAccepted;
	public boolean hasReset;
	public int pushCount;
	public int medalCount;
	public MedalItem medal;		// 發問後得到的勳章
	public boolean isNew;

	public static PushMessage fromJson(Context context, JSONObject json) {
		// Any exception leaves the fields parsed so far.
		PushMessage item = new PushMessage();
		try {
			item.id = HttpRequest.jsonToInt(json, "aid");
			item.uid = HttpRequest.jsonToString(json, "uid");
			item.answererId = HttpRequest.jsonToString(json, "tid");
			item.userName = HttpRequest.jsonToString(json, "name");
			item.iconUrl = HttpRequest.jsonToString(json, "face");
			item.content = HttpRequest.jsonToString(json, "message");
			item.title = item.content;
			item.picUrl = HttpRequest.jsonToString(json, "pic");
			item.grade = HttpRequest.jsonToString(json, "grade");
			item.time = HttpRequest.jsonToLong(json, "time");
			item.commentCount = HttpRequest.jsonToInt(json, "count");
			item.money = HttpRequest.jsonToInt(json, "money");
			item.bonusMoney = HttpRequest.jsonToInt(json, "addsorce");
			item.status = HttpRequest.jsonToInt(json, "state");
			item.hasAccepted = item.status == 2;
			item.hasReset = item.status == 3;
			item.closed = item.hasAccepted || item.hasReset;
			item.pushCount = HttpRequest.jsonToInt(json, "pushcount");
			item.medalCount = HttpRequest.jsonToInt(json, "medalcount");
			if (item.medalCount > 0) {
				item.medal = MedalItem.fromJson(context, MedalItem.KIND_ONE, HttpRequest.jsonToJSON(json, "medal"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	public MedalItem getMedalId() {
		return medal;
	}
}
