/*
 * Uploads a new comment on a topic. The text, topic id, type, target uid, audio flag and login key
 * go in the request URL, and up to two local files go as file entries. The server's reply is
 * turned into a Comment2. Callers set the fields through the constructor and setters before the
 * upload runs; getHttpUrl and getSendFile read them, and parseData fills comment afterwards.
 */
package ground.tie.request;

import General.net.ResultHandler;
import General.net.request.UploadHttpRequest;
import General.util.PhoneNumberValidator;

import android.content.Context;

import data.green.request2.R;

import ground.tie.model.Comment2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentRequest2 extends UploadHttpRequest {

	private final static String COMMENT_PATH = "xp/comment.php?act=up";// 添加评论接口

	public Comment2 comment;// 服务器生成的当前新增评论数据

	public String message = "";// 评论内容
	public int id = 0;// 话题ID
	public String type = "type_xp";// 评论类型

	public int touid = 0;// 被评论用户uid
	public String file1Path = "";// 图片/语音文件本地路径
	public String file2Path = "";// 图片/语音文件本地路径
	public int audio = 0;

	public CommentRequest2(Context ctx, ResultHandler resultHandler, int id,
			String type) {
		super(ctx, resultHandler);
		this.id = id;
		this.type = type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setFile2Path(String file2Path) {
		this.file2Path = file2Path;
	}

	public void setAudio(int audio) {
		this.audio = audio;
	}

	public void setTouid(int touid) {
		this.touid = touid;
	}

	public void setFile1Path(String file1Path) {
		this.file1Path = file1Path;
	}

	@Override
	public String getHttpUrl() {
		// The z parameter carries the key from LoginRequest.getKey, read again on every call.
		String ret = mContext.getString(R.string.ground_url_host) + COMMENT_PATH + "&message=" + message +
				"&id=" + id + "&type=" + type + "&touid=" + touid + "&audio=" + audio
				+ "&z=" + LoginRequest.getKey(mContext);
		return ret;
	}

	@Override
	public void parseData(JSONObject result) {
		try {
			// If results is missing, the JSONException is printed and comment keeps its previous
			// value, which is null on a new request.
			JSONObject data = result.getJSONObject("results");
			comment = Comment2.fromJson(mContext, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Map<String, File> getSendFile() {
		Map<String, File> map = new HashMap<String, File>();
		// Each path is added only when PhoneNumberValidator.isEmpty reports it non-empty, so with
		// only file2Path set the map holds just myFile2.
		if (!PhoneNumberValidator.isEmpty(file1Path)) {
			map.put("myFile1", new File(file1Path));
		}
		if (!PhoneNumberValidator.isEmpty(file2Path)) {
			map.put("myFile2", new File(file2Path));
		}
		return map;
	}

}
