/*
 * Models one recognisable AR target from the server reply and turns it into a PlayItem. fromJson
 * fills the fields and makes img and link absolute against the server address. toPlayItem picks
 * the PlayItem constructor according to mode.
 */
package General.VideoPlayBack.model;

import General.VideoPlayBack.PlayItem;
import General.net.HttpRequest;

import android.content.Context;

import app.general.lib.R;

import org.json.JSONObject;

public class ArTarget {

	/**
	 * Play modes; toPlayItem only tells MODE_PLAIN apart from all other values.
	 */
	public static final int MODE_PLAIN = 0;
	public static final int MODE_LOOP = 1; 
	public static final int MODE_PAUSE = 2;
	public static final int MODE_STOP = 3;
	public static final int MODE_REPEAT = 4;
	public static final int MODE_HOLD = 5;

	public String aid = "";// 唯一id
	public String dbid = "";// 数据库id
	public String cid = "";// 分类id
	public String pid = "";// 文件模块id
	public String aname = "";// 显示名称
	public String vuforiaName = "";// vuforia显示名称
	public String img = "";// 叠加图片
	
	/**
	 * MODE_LOOP stays only if fromJson fails before it reads mode.
	 */
	public int mode = MODE_LOOP;// 播放模式:0普通，1循环，3静止
	public String link = "";// 链接地址
	public String date = "";// 日期
	public long clientDate = 0;// 客户端时间

	public static ArTarget fromJson(Context context, JSONObject json) {
		final ArTarget arResult = new ArTarget();
		try {
			arResult.aid = HttpRequest.jsonToString(json, "aid");
			arResult.dbid = HttpRequest.jsonToString(json, "dbid");
			
			arResult.cid = HttpRequest.jsonToString(json, "cid");
			arResult.pid = HttpRequest.jsonToString(json, "pid");
			arResult.aname = HttpRequest.jsonToString(json, "aname");
			arResult.vuforiaName = HttpRequest.jsonToString(json, "vuforia_aname");
			
			arResult.img = HttpRequest.jsonToString(json, "img");
			// Uses the same rule as ArFile.resolveUrl: text without an http or https scheme is
			// joined to server_url. An empty img or link therefore becomes the server address
			// instead of staying empty.
			arResult.img = resolveUrl(context, arResult.img);
			
			arResult.mode = HttpRequest.jsonToInt(json, "mode");
			arResult.link = HttpRequest.jsonToString(json, "link");
			arResult.link = resolveUrl(context, arResult.link);
			arResult.date = HttpRequest.jsonToString(json, "date");
			arResult.clientDate = HttpRequest.jsonToLong(json, "clientdate");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arResult;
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
	
	/**
	 * MODE_PLAIN uses the three-argument constructor; any other mode, including an unknown one,
	 * passes true as a fourth argument. The name handed over is vuforiaName, not aname.
	 */
	public PlayItem toPlayItem() {
		if (mode == MODE_PLAIN) {
			return new PlayItem(vuforiaName, link, img);
		} else {
			return new PlayItem(vuforiaName, link, img, true);
		}
	}
}
