package data.green.network.request;

import General.net.ResultHandler;
import General.net.upload.UploadJsonBase;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import data.green.base.my.ImageBase;
import data.green.network.LoginRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts a message with its picked images (files myFile1..myFileN) to the photo wall, with the saved
 * login code; the message goes as a form part as it stands. The handler hears of any reply, whether
 * a success or an error.
 */
public class PhotoUploadRequest extends UploadJsonBase {
	private static final String UPLOAD_PATH = "greenupload/photo.php?act=up&type=";

	private final int type;
	private ArrayList<ImageBase> images = new ArrayList<ImageBase>();
	private String message = "";

	public PhotoUploadRequest(Context context, final Handler handler, int type) {
		super(context, new ResultHandler() {
			@Override
			public void onMessage(Message msg) {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onError(String msg) {
				handler.sendEmptyMessage(1);
			}
		});
		this.type = type;
	}

	public void setImages(ArrayList<ImageBase> images) {
		this.images = images;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void upload(boolean showProgress) {
		connectionHttp(showProgress);
	}

	public void cancel() {
		stopConnection();
	}

	@Override
	public String getHttpUrl() {
		return UPLOAD_PATH + type + "&msg=" + message + "&z=" + LoginRequest.loadCode(mContext);
	}

	/**
	 * The picked files (type 0), without the add-image slot.
	 */
	@Override
	public Map<String, File> getSendFile() {
		Map<String, File> files = new LinkedHashMap<String, File>();
		for (ImageBase image : images) {
			if (image.type == 0) {
				files.put("myFile" + (files.size() + 1), new File(image.url));
			}
		}
		return files;
	}
}
