package data.green.base.my;

import General.net.ResultHandler;

import android.content.Context;

import data.green.base.JsonBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A paged request for the app store's lists. By default its answer's results carry the page
 * ("cp", "ap", "count") and the apps ("list"), which fill the list shown by AppListAdapter, and
 * a type's categories ("types", each with its belong and tid), which fill markbase.
 */
public class AppstoreBase extends JsonBase {
	private ArrayList<ApkBase> apks = new ArrayList<ApkBase>();
	public final ArrayList<ApkBase> markbase = new ArrayList<ApkBase>();

	public AppstoreBase(Context context) {
		super(context);
	}

	public AppstoreBase(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}

	public ArrayList<ApkBase> getAllApkBase() {
		return apks;
	}

	/**
	 * Reads one app, in state 10 (to download).
	 */
	public ApkBase getApkBase(JSONObject json) throws Exception {
		ApkBase apk = new ApkBase();
		apk.id = jsonToInt(json, "id");
		apk.tid = jsonToInt(json, "tid");
		apk.soft_type = jsonToString(json, "soft_type");
		apk.name = jsonToString(json, "name");
		apk.packname = jsonToString(json, "packname");
		apk.version = jsonToString(json, "version");
		apk.versioncode = jsonToInt(json, "versioncode");
		apk.url = jsonToString(json, "url");
		apk.iconurl = jsonToString(json, "iconurl");
		apk.size = jsonToLong(json, "size");
		apk.date = jsonToLong(json, "date");
		apk.belong = jsonToString(json, "belong");
		apk.image = jsonToString(json, "image");
		apk.mCommend = jsonToString(json, "commend");
		apk.downnum = jsonToInt(json, "downnum");
		apk.item_type = 10;
		return apk;
	}

	/**
	 * Takes on the new state of the listed apps with the same package.
	 */
	public void changeApkBase(ApkBase changed) {
		for (ApkBase apk : apks) {
			if (apk.packname != null && apk.packname.equals(changed.packname)) {
				apk.item_type = changed.item_type;
				apk.sdcardpath = changed.sdcardpath;
			}
		}
	}

	public void parsePage(JSONObject json) throws Exception {
		mCp = jsonToInt(json, "cp");
		mAp = jsonToInt(json, "ap");
		mTotal = jsonToInt(json, "count");
	}

	/**
	 * For answers that give the number of all items ("total_count") instead of the page count.
	 */
	public void parseTotalForPage(JSONObject json) throws Exception {
		mTotal = jsonToInt(json, "total_count");
		mAp = (mTotal + getPageSize() - 1) / getPageSize();
	}

	@Override
	public void parseData(JSONObject object) {
		try {
			JSONObject results = jsonToJSON(object, "results");
			parsePage(results);
			if (mCp <= 1) {
				apks.clear();
				markbase.clear();
			}
			JSONArray list = jsonToArray(results, "list");
			for (int i = 0; list != null && i < list.length(); i++) {
				apks.add(getApkBase(list.getJSONObject(i)));
			}
			JSONArray types = jsonToArray(results, "types");
			for (int i = 0; types != null && i < types.length(); i++) {
				markbase.add(getApkBase(types.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
