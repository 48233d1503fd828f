/*
 * Uploads an entry with a title, info, tree id and several photos, choosing the server path from
 * type. The key is added to the URL, and each photo becomes a numbered file entry. parseData keeps
 * the sid the server returns.
 */
package ground.tie.request;

import General.net.HttpRequest;
import General.net.ResultHandler;
import General.net.request.UploadHttpRequest;

import android.content.Context;

import data.green.request2.R;

import ground.tie.model.Tab;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 上传糗事
public class UploadXpRequest extends UploadHttpRequest {

	private final static String ASK_PATH = "xp/ask.php?act=up";// 糗事上传
	private final static String MEDAL_PATH = "xp/medal.php?act=up";// 成就上传
	// 家庭美照上传 /xp/photo.php?act=up&type=family提交数据 ?act=up&title=标题&tid=树ID&z=登录令牌
	private final static String FAMILY_PHOTO_PATH = "xp/photo.php?act=up&type=family";
	// 宠萌照片上传 /xp/photo.php?act=up&type=pet提交数据 ?act=up&title=标题&tid=树ID&z=登录令牌
	private final static String PET_PHOTO_PATH = "xp/photo.php?act=up&type=pet";

	public String title = "";
	public String info = "";
	public ArrayList<String> photoPaths = new ArrayList<String>();
	public int sid = 0;
	public int tid = 0;
	public String type = "type_xp";

	public UploadXpRequest(Context ctx, ResultHandler resultHandler, String type) {
		super(ctx, resultHandler);
		this.type = type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setPhotoPaths(ArrayList<Tab> paths) {
		// The list is rebuilt on each call. Entries whose index is 1 are skipped, and the title of
		// every other Tab is taken as the file path, so tabs with indexes 0, 1 and 2 yield two
		// paths.
		photoPaths.clear();
		if (paths != null) {
			for (int i = 0; i < paths.size(); ++i) {
				// index 为 1 的项不上传
				if (paths.get(i).index != 1) {
					photoPaths.add(paths.get(i).title);
				}
			}
		}
	}

	@Override
	public String getHttpUrl() {
		String url = "";
		// type_memal, type_ask, type_photo and type_pet each select a path. Any other type,
		// including the default type_xp, leaves url empty, so the query follows the host directly.
		if (type.equals("type_memal")) {
			url = MEDAL_PATH;
		} else if (type.equals("type_ask")) {
			url = ASK_PATH;
		} else if (type.equals("type_photo")) {
			url = FAMILY_PHOTO_PATH;
		} else if (type.equals("type_pet")) {
			url = PET_PHOTO_PATH;
		}
		String ret = mContext.getString(R.string.ground_url_host) + url
				+ "&title=" + title + "&info=" + info + "&tid=" + tid + "&z=" + LoginRequest.getKey(mContext);
		return ret;
	}

	@Override
	public void parseData(JSONObject result) {
		try {
			JSONObject data = result.getJSONObject("results");
			// sid changes only when the reply carries it; otherwise it keeps its prior value,
			// which is 0 on a new request.
			if (!data.isNull("sid")) {
				sid = HttpRequest.jsonToInt(data, "sid");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Map<String, File> getSendFile() {
		Map<String, File> map;
		if (photoPaths != null && photoPaths.size() > 0) {
			map = new HashMap<String, File>();
			for (int i = 0; i < photoPaths.size(); ++i) {
				// Keys are numbered from 1 in list order, so two paths give myFile1 and myFile2.
				map.put("myFile" + (i + 1), new File(photoPaths.get(i)));
			}
		} else {
			map = new HashMap<String, File>();
		}
		return map;
	}
	
}
