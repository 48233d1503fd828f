/*
 * Uploads one file for the logged-in user and then refreshes the locally stored profile from the
 * server's reply.
 */
package data.green.network;

import General.net.ResultHandler;
import General.net.upload.UploadJsonBase;

import android.content.Context;

import data.green.base.my.UserBase;
import data.green.profile.ui.my.ResetInfoReceiver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadRequest extends UploadJsonBase {
	private static final String uploadUrl = "greenupload/update.php?act=up";
	public String filePath = "";
	
	public FileUploadRequest(Context cxt, ResultHandler handler) {
		super(cxt, handler);
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	@Override
	public String getHttpUrl() {
		// The saved login code goes into z; for example, with code c the URL is
		// "greenupload/update.php?act=up&z=c".
		String code = LoginRequest.loadCode(mContext);
		StringBuilder strb = new StringBuilder();
		strb.append(uploadUrl);
		strb.append("&z=");
		strb.append(code);
		return strb.toString();
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			// If "results" is missing, the JSONException is printed and no refresh broadcast is
			// sent.
			JSONObject results = json.getJSONObject("results");
			UserBase.parse(results, mContext);
			// 发出广播，刷新个人信息
			ResetInfoReceiver.sendResetBroadcast(mContext);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public Map<String, File> getSendFile() {
		Map<String, File> file = null;
		// A non-empty path is sent under the form key "myFile"; an empty or null path gives an
		// empty map rather than null.
		if (filePath != null && filePath.length() > 0) {
			file = new HashMap<String, File>();
			file.put("myFile", new File(filePath));
		} else {
			file = new HashMap<String, File>();
		}
		return file;
	}

}
