package General.net.base;

import General.net.HttpRequest;
import General.net.ResultHandler;

import android.content.Context;

/**
 * A request that posts getSendFile() as multipart and is answered with JSON.
 */
public class FileUploadRequest extends HttpRequest {

	public FileUploadRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}
}
