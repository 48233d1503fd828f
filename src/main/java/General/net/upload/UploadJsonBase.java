package General.net.upload;

import General.net.HttpRequest;
import General.net.ResultHandler;

import android.content.Context;

/**
 * A request that posts getSendFile() as multipart and is answered with JSON.
 */
public class UploadJsonBase extends HttpRequest {

	public UploadJsonBase(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}
}
