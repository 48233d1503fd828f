/*
 * Fetches AR configuration from the server and splits the reply into two lists: files to download
 * and targets to play. A caller builds the loader with a result handler and may set a database id
 * before starting the request. getHttpUrl and parseData override hooks of the base request. After
 * parsing, getPlayItems and getDownloadTasks convert the stored lists on each call. Both lists
 * only grow, so a second parsed reply on the same instance is appended to the first.
 */
package General.VideoPlayBack.loader;

import General.DownLoad.model.FileInfo;
import General.VideoPlayBack.PlayItem;
import General.VideoPlayBack.model.ArFile;
import General.VideoPlayBack.model.ArTarget;
import General.net.request.BaseHttpRequest;
import General.net.HttpRequest;
import General.net.ResultHandler;
import General.util.AppConfig;

import android.app.Activity;

import app.general.lib.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArDataLoader extends BaseHttpRequest {

	/**
	 * Query stem; the app key is appended to it unencoded.
	 */
	private static final String AR_PATH = "core/ar.php?type=ar&appkey=";

	private String appKey = "";
	/**
	 * Sent as "0" when setDbId is never called.
	 */
	private String dbId = "0";
	
	private ArrayList<ArFile> arFiles = new ArrayList<ArFile>();
	private ArrayList<ArTarget> arResults = new ArrayList<ArTarget>();

	public ArDataLoader(Activity context, ResultHandler handler) {
		super(context, handler);
		// Read once at construction, so a later change to the setting is not seen by this
		// instance.
		appKey = AppConfig.getMetaData(context, "AR_APPKEY");
	}

	public void setDbId(String dbId) {
		this.dbId = dbId;
	}

	/**
	 * Converts the parsed targets in their reply order; the list is empty until parseData has run.
	 */
	public ArrayList<PlayItem> getPlayItems() {
		final ArrayList<PlayItem> items = new ArrayList<PlayItem>();
		for (int i = 0; i < arResults.size(); i ++) {
			final PlayItem item = arResults.get(i).toPlayItem();
			items.add(item);
		}
		return items;
	}

	public ArrayList<FileInfo> getDownloadTasks() {
		final ArrayList<FileInfo> infos = new ArrayList<FileInfo>();
		for (int i = 0; i < arFiles.size(); i ++) {
			final FileInfo fileInfo = arFiles.get(i).toDownloadTask();
			infos.add(fileInfo);
		}
		return infos;
	}
	
	@Override
	public String getHttpUrl() {
		// Example: with appKey k and dbId 7, the server_url string is followed by
		// core/ar.php?type=ar&appkey=k&dbid=7.
		return mContext.getString(R.string.server_url) + AR_PATH + appKey + "&dbid=" + dbId;
	}

	@Override
	public void parseData(final JSONObject jsSON) {
		// A failure stops parsing where it happens; entries added before it are kept, and a list
		// not yet reached stays empty.
		try {
			final JSONObject results = jsSON.getJSONObject("results");
			final JSONArray arFileArray = HttpRequest.jsonToArray(results, "ar_file");
			// When jsonToArray returns null for a key, that list is skipped.
			if (arFileArray != null) {
				for (int i = 0; i < arFileArray.length(); i ++) {
					JSONObject arFileJS = arFileArray.getJSONObject(i);
					ArFile arFile = ArFile.fromJson(mContext, arFileJS);
					arFiles.add(arFile);
				}
			}
			final JSONArray arResultArray = HttpRequest.jsonToArray(results, "ar_result");
			if (arResultArray != null) {
				for (int i = 0; i < arResultArray.length(); i ++) {
					JSONObject arResultJS = arResultArray.getJSONObject(i);
					ArTarget arResult = ArTarget.fromJson(mContext, arResultJS);
					arResults.add(arResult);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
