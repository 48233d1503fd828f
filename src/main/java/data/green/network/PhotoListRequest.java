/*
 * Fetches paged photo, wei or log lists from the room path, with the action string choosing which.
 * The delete actions share the URL, but their responses are not parsed. parseData turns each list
 * entry into a PhotoItemBase, and addItem groups the entries into PhotoBase buckets by pid, so
 * getPhotos holds one bucket per pid. Page 1 clears the list, and later pages append to it.
 */
package data.green.network;

import General.net.NetworkRequest;
import General.util.Logger;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.base.PhotoItemBase;
import data.green.base.my.AppstoreBase;
import data.green.base.my.PhotoBase;
import data.green.base.my.UserBase;

import General.net.ResultHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoListRequest extends AppstoreBase {

	private ArrayList<PhotoBase> photos = new ArrayList<PhotoBase>();
	private String uid = "";
	private int pid;
	private String action = PHOTO_LIST_ACTION;
	public static final String PHOTO_LIST_ACTION = "photolist";
	public static final String PHOTO_DEL_ACTION = "photodel";
	public static final String WEI_LIST_ACTION = "weilist";
	public static final String LOG_LIST_ACTION = "loglist";
	public static final String LOG_DEL_ACTION = "logdel";
	private static final String ROOM_PATH = "core/room.php?action=";
	public PhotoListRequest(Context context, ResultHandler resultHandler,String act) {

		super(context, resultHandler);
		action = act;
	}

	public ArrayList<PhotoBase> getPhotos() {
		return photos;
	}

	public void setPid(int id) {
		pid = id;
	}

	public void setUid(String rid) {
		uid = rid;
	}

	@Override
	public String getHttpUrl() {

		String url = ROOM_PATH +action + "&uid="
				+ uid + "&cp=" + mCp +"&pid=" + pid;
		return url;
	}

	// groups items by pid
	public void addItem(PhotoItemBase pi) {
		// This is a linear search for a bucket with the same pid. For example, items with pids 3,
		// 7, 3 give two buckets: pid 3 with two items and pid 7 with one. Items keep their
		// response order within a bucket.
		for (int i = 0; i < this.photos.size(); i++) {
			if (this.photos.get(i).mPid == pi.mPid) {
				this.photos.get(i).mItem.add(pi);
				return;
			}
		}
		PhotoBase it = new PhotoBase();
		it.mPid = pi.mPid;
		it.mItem.add(pi);
		this.photos.add(it);
	}

	@Override
	public void parseData(JSONObject jsonObj) {

		try {
			if (action.equals(PHOTO_LIST_ACTION)
					|| action.equals(WEI_LIST_ACTION)
					|| action.equals(LOG_LIST_ACTION)) {
					JSONObject json = null;
					// An mCp of 1 or less means a fresh first page, so earlier results are dropped
					// before appending.
					if (mCp <= 1) {
						photos.clear();
					}

					json = JsonBase.jsonToJSON(jsonObj, "results");
					super.parsePage(json);
					JSONArray array = JsonBase.jsonToArray(json, "list");
					for (int i = 0; i < array.length(); i++) {
						JSONObject r = array.getJSONObject(i);
						PhotoItemBase info = new PhotoItemBase();
						info.mId = JsonBase.jsonToInt(r, "id");
						info.mAid = JsonBase.jsonToInt(r, "aid");
						info.mUid = JsonBase.jsonToInt(r, "uid");
						info.mPid = JsonBase.jsonToInt(r, "pid");
						info.mTitle = JsonBase.jsonToString(r, "title");
						// The date arrives in seconds and is stored in milliseconds, so 60 becomes
						// 60000.
						info.mDate = JsonBase.jsonToLong(r, "date") * 1000;
						info.mIcon = JsonBase.jsonToString(r, "imgt");
						info.mBIcon = JsonBase.jsonToString(r, "img");
						// UserBase.getFace rewrites both the imgt and img values using the entry's
						// uid, replacing the raw strings read just above.
						info.mIcon = UserBase.getFace(mContext,
								info.mUid, info.mIcon);
						info.mBIcon = UserBase.getFace(mContext,
								info.mUid, info.mBIcon);
						info.mSize = JsonBase.jsonToLong(r, "size");
						info.mViews = JsonBase.jsonToInt(r, "views");
						info.mHit = JsonBase.jsonToInt(r,"hit");
						info.mDel = JsonBase.jsonToInt(r,"del");
						//添加用户信息
						JSONObject userinfo = JsonBase.jsonToJSON(r, "userinfo");
						// userinfo is optional; when it is absent, mUserBase keeps its default.
						if (userinfo != null) {
							info.mUserBase = new UserBase(userinfo,mContext);
						}
							
						addItem(info);
						
					}
			}
					
		} catch (Exception e) {
			// Any exception is only logged, and entries added before the failure stay in photos.
			Logger.logClass(NetworkRequest.class,"error:"
					+ e.getMessage());
		}

	}

	@Override
	public Map<String, File> getSendFile() {
		return null;
	}

}
