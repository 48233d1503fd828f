/*
 * Uploads one local photo with a title and type. The login key goes in the URL and the file goes
 * as the myFile1 entry. A Photo is then built from the results object using the same type.
 */
package ground.tie.request;

import General.net.ResultHandler;
import General.net.request.UploadHttpRequest;

import android.content.Context;

import data.green.request2.R;

import ground.tie.model.Photo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploadRequest extends UploadHttpRequest {

	private final static String PHOTO_PATH = "xp/photo.php?act=up";// 照片上传接口

	public Photo photo;// 服务器生成的当前新增照片数据

	public String title = "";// 标题
	public String type = "type_photo";// 照片类型
	public String filePath = "";// 上传文件的本地路径

	public PhotoUploadRequest(Context ctx, ResultHandler resultHandler, String type) {
		super(ctx, resultHandler);
		this.type = type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public String getHttpUrl() {
		String ret = mContext.getString(R.string.ground_url_host) + PHOTO_PATH + "&title=" + title +
				 "&type=" + type 
				+ "&z=" + LoginRequest.getKey(mContext);
		return ret;
	}

	@Override
	public void parseData(JSONObject result) {
		try {
			JSONObject data = result.getJSONObject("results");
			// type is passed on so the parsed Photo uses the type the upload was sent with; on a
			// JSONException photo stays unchanged.
			photo = Photo.fromJson(mContext, type, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Map<String, File> getSendFile() {
		Map<String, File> map;
		// A null or empty filePath yields an empty map instead of an entry for a blank file.
		if (filePath != null && filePath.length() > 0) {
			map = new HashMap<String, File>();
			map.put("myFile1", new File(filePath));
		} else {
			map = new HashMap<String, File>();
		}
		return map;
	}

}
