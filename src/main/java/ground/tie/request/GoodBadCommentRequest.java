/*
 * Sends a good or bad vote for a comment id. The query holds id and mode, the login key is
 * supplied separately through getFixedKey, and nothing is kept from the reply.
 */
package ground.tie.request;

import General.net.ResultHandler;
import General.net.request.CommonHttpRequest;

import android.content.Context;

import data.green.request2.R;

import org.json.JSONObject;

public class GoodBadCommentRequest extends CommonHttpRequest {
	private final static String PATH = "core/goodbadcomment.php?";

	public final static String MODE_GOOD = "good";
	public final static String MODE_BAD = "bad";

	/**
	 * Defaults to MODE_GOOD, so a request without a setMode call sends mode=good.
	 */
	public String mode = MODE_GOOD;
	public int id = 0;

	public GoodBadCommentRequest(Context ctx, ResultHandler resultHandler) {
		super(ctx, resultHandler);
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getHttpUrl() {
		String ret = mContext.getString(R.string.ground_url_host) + PATH + "id="
				+ id + "&mode=" + mode;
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
