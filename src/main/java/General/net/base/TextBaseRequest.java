package General.net.base;

import General.net.HttpRequest;
import General.net.ResultHandler;

import android.content.Context;

/**
 * A request whose answer is plain text handed to parseData(String).
 */
public class TextBaseRequest extends HttpRequest {

	public TextBaseRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
		openCatchUrl();
	}
}
