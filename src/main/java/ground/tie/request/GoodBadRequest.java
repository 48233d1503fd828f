/*
 * Sends a good or bad vote for an item of a given type. The query is built from id, type and mode,
 * the login key is handed over through getFixedKey, and nothing is read from the reply.
 */
package ground.tie.request;

import General.net.ResultHandler;
import General.net.request.CommonHttpRequest;

import android.content.Context;

import data.green.request2.R;

import org.json.JSONObject;

public class GoodBadRequest extends CommonHttpRequest {
	private final static String PATH = "core/goodbad.php?";

	public final static String MODE_GOOD = "good";
	public final static String MODE_BAD = "bad";

	/**
	 * Without the three-argument constructor or setType, the vote goes out with type=type_xp, and
	 * without setMode it goes out with mode=good.
	 */
	public String type = "type_xp";
	public String mode = MODE_GOOD;
	public int id = 0;

	public GoodBadRequest(Context ctx, ResultHandler resultHandler) {
		super(ctx, resultHandler);
	}

	public GoodBadRequest(Context ctx, ResultHandler resultHandler, String type) {
		super(ctx, resultHandler);
		this.type = type;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getHttpUrl() {
		String ret = mContext.getString(R.string.ground_url_host) + PATH + "id="
				+ id + "&type=" + type + "&mode=" + mode;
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
