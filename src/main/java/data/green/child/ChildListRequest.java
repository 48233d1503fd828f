package data.green.child;

import android.content.Context;

import data.green.base.ChildBase;
import data.green.base.JsonBase;

import General.net.NetworkRequest;
import General.net.ResultHandler;
import General.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 请求孩子列表
public class ChildListRequest extends JsonBase {

	private static final String PATH = "green/getChildListMP4WEB.php?";
	public ArrayList<ChildBase> children = new ArrayList<ChildBase>();

	public ChildListRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}

	/**
	 * Takes in a child that SetChildRequest has sent: tag 0 removes the one with its id, any other
	 * tag replaces it, or adds it when it is new to the list and the server gave it an id.
	 */
	public void updateChild(ChildBase child, int tag) {
		int i = children.size() - 1;
		while (i >= 0 && children.get(i).id != child.id) {
			--i;
		}
		if (tag == SetChildRequest.OP_DELETE) {
			if (i >= 0) {
				children.remove(i);
			}
		} else if (i >= 0) {
			children.set(i, child);
		} else if (child.id > 0) {
			children.add(child);
		}
	}

	@Override
	public String getHttpUrl() {
		return PATH + "mpcode=" + LoginRequest.getUid(mContext);
	}

	@Override
	public void parseData(JSONObject object) {
		try {
			JSONArray array = jsonToArray(object.getJSONObject("results"), "list");
			children.clear();
			for (int i = 0; array != null && i < array.length(); ++i) {
				children.add(parseChild(array.getJSONObject(i)));
			}
		} catch (Exception e) {
			Logger.logClass(NetworkRequest.class, "error:" + e.getMessage());
		}
	}

	public static ChildBase parseChild(JSONObject object) throws Exception {
		ChildBase child = new ChildBase();
		child.id = jsonToInt(object, "id");
		child.name = jsonToString(object, "name");
		child.province = jsonToString(object, "province");
		child.city = jsonToString(object, "city");
		child.grade = jsonToString(object, "grade");
		child.school = jsonToString(object, "school");
		child.date = jsonToString(object, "date");
		return child;
	}
}
