package General.net.request;

import General.net.HttpRequest;
import General.net.ResultHandler;

import android.content.Context;

/**
 * A request that posts getSendFile() as multipart and is answered with JSON.
 */
public class UploadHttpRequest extends HttpRequest {

	public UploadHttpRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}
}
