package General.VideoPlayBack.model;

import General.DownLoad.model.FileInfo;
import General.net.HttpRequest;
import General.net.NetworkRequest;
import General.util.Logger;

import android.content.Context;

import app.general.lib.R;

import org.json.JSONObject;

public class ArFile {
 
	public String aid = "";// 唯一id
	public String dbid = "";// 数据库id
	public String cid = "";// 分类id
	public String pid = "";// 文件模块id
	public long size = 0;// 文件大小
	public String file = "";// 文件名称
	public String url = "";// 文件地址
	public String date = "";// 日期
	public long clientDate = 0;// 客服端date
	
	public static ArFile fromJson(Context context, JSONObject json) {
		final ArFile arFile = new ArFile();
		// A failure leaves the remaining fields at their defaults, so a partly filled object is
		// still returned.
		try {
			arFile.aid = HttpRequest.jsonToString(json, "aid");
			arFile.dbid = HttpRequest.jsonToString(json, "dbid");
			
			arFile.cid = HttpRequest.jsonToString(json, "cid");
			arFile.pid = HttpRequest.jsonToString(json, "pid");
			arFile.file = HttpRequest.jsonToString(json, "file");
			
			arFile.url = HttpRequest.jsonToString(json, "url");
			arFile.url = resolveUrl(context, arFile.url);

			arFile.size = HttpRequest.jsonToLong(json, "size");
			arFile.date = HttpRequest.jsonToString(json, "date");
			arFile.clientDate = HttpRequest.jsonToLong(json, "clientdate");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arFile;
	}
	
	public static String resolveUrl(final Context context, final String baseUrl) {
		String url = "";
		if (baseUrl.toLowerCase().indexOf("http://") == -1
				&& baseUrl.toLowerCase().indexOf("https://") == -1) {
			url = "http://"
					+ context.getString(R.string.server_url)
					+ baseUrl;
			url = url.replace("http://", "");
			url = url.replace("//", "/");
			url = "http://" + url;
		} else {
			url = baseUrl;
		}
		return url;
	}
	
	public FileInfo toDownloadTask() {
		// The key is the name up to the first dot, so "a.b.zip" gives "a"; a name without a dot is
		// used whole.
		String mKey = file;
		if (file.indexOf(".") != -1) {
		    mKey = file.substring(0, file.indexOf("."));
		}
		Logger.logClass(NetworkRequest.class, "mKey:" + mKey);
		final FileInfo fileInfo = new FileInfo();
		fileInfo.key = mKey;
		fileInfo.type = 20;
		// The client date from the server becomes the task's version string.
		fileInfo.version =  clientDate +"";
		fileInfo.url = url;
		fileInfo.size = size;
		fileInfo.setResumable();
		fileInfo.clearNotify();
		fileInfo.setHidden();
		return fileInfo;
	}
}
