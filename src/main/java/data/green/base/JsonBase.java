package data.green.base;

import General.net.HttpRequest;
import General.net.ResultHandler;

import android.content.Context;

import data.green.request2.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's requests. A path whose part before "?" is a bare method name (no "/" and no
 * ".", e.g. "inviteFriendMP2WEB?") is called as a SOAP method; any other path as HTTP/JSON.
 */
public class JsonBase extends HttpRequest {
	/** Status codes the server answers in place of rows, with their messages. */
	public static final Map<Integer, String> ACTION = new HashMap<Integer, String>();
	static {
		ACTION.put(1, "参数错误");
		ACTION.put(2, "帐号不存在");
		ACTION.put(3, "记录不存在");
		ACTION.put(25, "操作成功");
	}

	/** True when the request works for the bound child phone instead of the logged-in account. */
	public boolean mIsControlled = false;

	public JsonBase(Context context) {
		super(context);
	}

	public JsonBase(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}

	public int getPageSize() {
		return mContext.getResources().getInteger(R.integer.page_size);
	}

	@Override
	public boolean isWebService() {
		String url = getHttpUrl();
		int end = url == null ? -1 : url.indexOf("?");
		return super.isWebService() || (end > 0 && url.lastIndexOf('/', end) == -1 && url.lastIndexOf('.', end) == -1);
	}
}
