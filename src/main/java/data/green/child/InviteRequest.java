/*
 * Fetches the invite page from "green/invite.php?" and parses the JSON reply into three public
 * fields: a notice string, a list of apps and a list of news items. The request path comes from
 * getHttpUrl, and getFixedKey adds a z parameter taken from LoginRequest.loadCode. parseData reads
 * the "results" object and passes it to UserBase.parseModDay before filling the fields. Items are
 * appended and the lists are never cleared, so parsing twice on one instance adds to the earlier
 * items.
 */
package data.green.child;

import General.net.NetworkRequest;
import General.net.ResultHandler;
import General.util.Logger;

import android.content.Context;

import data.green.base.my.ApkBase;
import data.green.base.my.AppstoreBase;
import data.green.base.JsonBase;
import data.green.base.my.NewsBase;
import data.green.base.my.UserBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteRequest extends AppstoreBase {
	private static final String invitePath = "green/invite.php?";

	public ArrayList<NewsBase> news = new ArrayList<NewsBase>();
	public ArrayList<ApkBase> apks = new ArrayList<ApkBase>();
	public String notice = "";

	public InviteRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}

	@Override
	public String getHttpUrl() {
		return invitePath;
	}

	@Override
	public String getFixedKey() {
		return "&z=" + data.green.network.LoginRequest.loadCode(mContext);
	}

	@Override
	public void parseData(JSONObject obj) {
		try {

			// If "results" is absent, getJSONObject throws and the catch below runs, so notice and
			// both lists stay as they were.
			JSONObject parJson = obj.getJSONObject("results");

			UserBase.parseModDay(parJson);
			notice = JsonBase.jsonToString(parJson, "notice");

			// isNull is true for a missing key as well as a JSON null, so a reply without "list"
			// leaves apks empty.
			if (!parJson.isNull("list")) {
				JSONArray jsonArray = parJson.getJSONArray("list");

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject itemObject = jsonArray.getJSONObject(i);

					ApkBase mi = getApkBase(itemObject);

					apks.add(mi);
				}
			}

			if (!parJson.isNull("news")) {
				JSONArray jsonArray = parJson.getJSONArray("news");

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject itemObject = jsonArray.getJSONObject(i);

					NewsBase mi = NewsBase.parse(itemObject);

					news.add(mi);
				}
			}

		} catch (Exception e) {
			// Items parsed before a failure remain in the lists.
			e.printStackTrace();
			Logger.logClass(NetworkRequest.class, "error:" + e.getMessage());
		}
	};

}
