package General.net.request;

import General.net.HttpRequest;
import General.net.ResultHandler;

import android.content.Context;

/**
 * A request answered with the JSON envelope {state, msg, results}.
 */
public class CommonHttpRequest extends HttpRequest {

	public CommonHttpRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}
}
