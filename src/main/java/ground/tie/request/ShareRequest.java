/*
 * Shares or unshares an item of a given type by id. type, id and the del flag go into the query,
 * the key goes through getFixedKey, and the reply is ignored.
 */
package ground.tie.request;

import General.net.ResultHandler;
import General.net.request.CommonHttpRequest;

import android.content.Context;

import data.green.request2.R;

import org.json.JSONObject;

public class ShareRequest extends CommonHttpRequest {
	private final static String SHARE_PATH = "core/share.php?";

	public String type = "type_xp";
	public int id = 0;
	public boolean del = false;

	public ShareRequest(Context ctx, ResultHandler resultHandler, String type) {
		super(ctx, resultHandler);
		this.type = type;
		openNormalMode();
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDel(boolean del) {
		this.del = del;
	}

	@Override
	public String getHttpUrl() {
		String ret = mContext.getString(R.string.ground_url_host) + SHARE_PATH + "&type=" + type
				+ "&id=" + id + "&del=" + del;
		return ret;
	}

	@Override
	public String getFixedKey() {
		return "&z=" + LoginRequest.getKey(mContext);
	}

	@Override
	public void parseData(JSONObject result) {

	}

}
