/*
 * Searches by keyword and type, one page at a time. The query carries the page counter mCp, the
 * type and the encoded keyword, and the login key goes through getFixedKey. parseData first reads
 * the paging fields from results. It then refills the inherited items list from asklist and xsList
 * from xslist.
 */
package ground.tie.request;

import General.net.HttpRequest;
import General.net.ResultHandler;
import General.util.Logger;

import android.content.Context;

import data.green.request2.R;

import ground.tie.model.MedalItem;
import ground.tie.model.UserInfo2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 搜索PAI
public class SearchRequest extends ListRequest {

	private final static String SEARCH_PATH = "core/search.php?";

	public final static String TYPE_XS = "xs";
	public final static String TYPE_ASK = "ask";

	public ArrayList<UserInfo2> xsList = new ArrayList<UserInfo2>();
	public String type = TYPE_ASK;
	public String keyword = "";

	public SearchRequest(Context ctx, ResultHandler resultHandler) {
		this(ctx, resultHandler, TYPE_ASK);
	}

	public SearchRequest(Context ctx, ResultHandler resultHandler, String type) {
		super(ctx, resultHandler);
		this.type = type;
		openNormalMode();
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public String getHttpUrl() {
		String ret = mContext.getString(R.string.ground_url_host) + SEARCH_PATH + "cp="
				+ mCp + "&type=" + type
				+ "&key=" + encode(keyword);
		return ret;
	}

	@Override
	public String getFixedKey() {
		return "&z=" + LoginRequest.getKey(mContext);
	}

	@Override
	public void readPaging(JSONObject result) {
		try {
			// cp, ap and count from the response overwrite the inherited paging fields, so the
			// next getHttpUrl sends the cp the server returned.
			mCp = jsonToInt(result, "cp");
			mAp = jsonToInt(result, "ap");
			mTotal = jsonToInt(result, "count");
			Logger.logClass(HttpRequest.class, "mAp:" + mAp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parseData(JSONObject result) {
		try {
			JSONObject data = result.getJSONObject("results");
			readPaging(data);
			// A list is cleared only when its key is present and non-null, so a response without
			// asklist leaves items from the earlier search in place.
			if (!data.isNull("asklist")) {
				items.clear();
				JSONArray ja = data.getJSONArray("asklist");
				for (int i = 0; i < ja.length(); ++i) {
					JSONObject item = ja.getJSONObject(i);
					MedalItem info = MedalItem.fromJson(mContext, 1, item);
					items.add(info);
				}
			}
			if (!data.isNull("xslist")) {
				// xsList is handled the same way: it is refilled only when xslist is present, and
				// otherwise keeps the users parsed before.
				xsList.clear();
				JSONArray ja = data.getJSONArray("xslist");
				for (int i = 0; i < ja.length(); ++i) {
					JSONObject item = ja.getJSONObject(i);
					UserInfo2 info = new UserInfo2(item, mContext);
					xsList.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
