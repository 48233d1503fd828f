package General.net.base;

import General.net.HttpRequest;
import General.net.ResultHandler;

import android.content.Context;

/**
 * A request answered with the JSON envelope {state, msg, results}.
 */
public class JsonRequest extends HttpRequest {

	public JsonRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}
}
