package data.green.child;

import android.content.Context;

import data.green.base.ChildBase;
import data.green.base.JsonBase;

import General.net.NetworkRequest;
import General.net.ResultHandler;
import General.util.Logger;

import org.json.JSONObject;

// 添加、修改或删除孩子
public class SetChildRequest extends JsonBase {

	private static final String PATH = "green/setChildMP2WEB.php?";
	public static final int OP_DELETE = 0;
	public static final int OP_ADD = 1;
	public static final int OP_EDIT = 2;
	public ChildBase child = new ChildBase();
	public int tag = OP_ADD;

	public SetChildRequest(Context context, ResultHandler resultHandler, int op) {
		super(context, resultHandler);
		tag = op;
	}

	public void setChild(ChildBase c) {
		child = c;
	}

	@Override
	public String getHttpUrl() {
		String url = PATH + "mpcode=" + LoginRequest.getUid(mContext) + "&op=" + tag + "&id=" + child.id;
		url += "&name=" + encode(child.name) + "&grade=" + encode(child.grade) + "&school=" + encode(child.school);
		url += "&province=" + encode(child.province) + "&city=" + encode(child.city) + "&date=" + encode(child.date);
		return url;
	}

	@Override
	public void parseData(JSONObject object) {
		try {
			// The server answers the child's id, which is new when one is added.
			child.id = jsonToInt(object.getJSONObject("results"), "id");
		} catch (Exception e) {
			Logger.logClass(NetworkRequest.class, "error:" + e.getMessage());
		}
	}
}
