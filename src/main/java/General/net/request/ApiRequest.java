package General.net.request;

import General.net.HttpRequest;
import General.net.ResultHandler;

import android.content.Context;

/**
 * A request answered with the JSON envelope {state, msg, results}.
 */
public class ApiRequest extends HttpRequest {

	public ApiRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}
}
