/*
 * Lists or posts comments for one photo, identified by the uid, aid and pid of the PhotoItemBase
 * given at construction or through setPhoto. For a send, setMessage and setReplyUid add the text
 * and reply target to the URL, and getFixedKey appends the login code saved by LoginRequest. Only
 * the list action is parsed: page 1 clears messages, and each entry becomes a PhotoMsgBase whose
 * face path is made absolute.
 */
package data.green.network;

import General.net.NetworkRequest;
import General.net.UrlEncoder;
import General.util.Logger;

import android.content.Context;

import data.green.base.PhotoItemBase;
import data.green.base.my.AppstoreBase;
import data.green.base.JsonBase;
import data.green.base.my.PhotoMsgBase;
import data.green.request2.R;

import General.net.ResultHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoMsgRequest extends AppstoreBase {

	private ArrayList<PhotoMsgBase> messages = new ArrayList<PhotoMsgBase>();
	private PhotoItemBase photo = new PhotoItemBase();
	private String action = ACTION_LIST;

	private int replyUid;

	public static final String ACTION_SEND = "send";
	public static final String ACTION_LIST = "list";
	private static final String MSG_PATH = "core/photomsg.php?action=";

	private String message = "";//发言的文字

	public PhotoMsgRequest(Context context, ResultHandler resultHandler,String act,PhotoItemBase base) {
		super(context,resultHandler);
		action = act;
		photo = base;
	}

	public ArrayList<PhotoMsgBase> getMessages(){
		return messages;
	}

	public void setPhoto(PhotoItemBase base){
		photo = base;
	}
	/**
	 * set 发言内容
	 * @param msg
	 */
	public void setMessage(String msg){
		message = msg;
	}

	public void setReplyUid(int replyUid) {
		this.replyUid = replyUid;
	}

	@Override
	public String getHttpUrl() {
		//send 时,增加msg
		String param = "";
		// A non-empty message is added whatever the action, URL-encoded as UTF-8; a null or empty
		// message adds nothing.
		if (message != null && message.length() > 0) {
			param += "&msg=" + UrlEncoder.encode(message, "UTF-8");
		}
		// A replyUid of zero or less, which is the default, leaves out the reply target.
		if (this.replyUid > 0) {
			param = param + "&replyuid=" + this.replyUid;
		}

		String url = MSG_PATH +action + "&uid="
				+ photo.mUid + "&aid=" + photo.mAid + "&pid=" + photo.mPid + "&cp=" + mCp + param;
		return url;
	}

	@Override
	public String getFixedKey() {
		return "&z=" + LoginRequest.loadCode(mContext);
	}

	@Override
	public void parseData(JSONObject jsonObj) {

		try {
			if (action.equals(ACTION_LIST)) {
					JSONObject json = null;
					// The first page replaces earlier messages, and later pages append to them.
					if (mCp <= 1) {
						messages.clear();
					}

					json = JsonBase.jsonToJSON(jsonObj, "results");
					super.parsePage(json);
					JSONArray array = JsonBase.jsonToArray(json, "list");
					for (int i = 0; i < array.length(); i++) {
						JSONObject r = array.getJSONObject(i);
						PhotoMsgBase info = new PhotoMsgBase();
						info.mId = JsonBase.jsonToInt(r, "id");
						info.mAid = JsonBase.jsonToInt(r, "aid");
						info.mUid = JsonBase.jsonToInt(r, "uid");
						info.mPid = JsonBase.jsonToInt(r, "pid");
						info.mComment = JsonBase.jsonToString(r, "comment");
						// The date is converted from seconds to milliseconds.
						info.mDate = JsonBase.jsonToLong(r,"date") * 1000;
						info.mFormUid = JsonBase.jsonToInt(r,"formuid");
						info.mUserName = JsonBase.jsonToString(r,"username");
						info.mFace = JsonBase.jsonToString(r, "face");

						info.mReplyUid = JsonBase.jsonToInt(r,"replyuid");
						info.mReplyUserName = JsonBase.jsonToString(r,"replyusername");

						// relative face paths get the matching host prefix
						if (info.mFace != null && info.mFace.toLowerCase().indexOf("http://") == -1 && info.mFace.toLowerCase().indexOf("https://") == -1) {
							// Paths without c/ get url_host, and paths containing c/ get
							// url_host_head. For example, a/b.png becomes url_host followed by
							// a/b.png.
							if (info.mFace.indexOf("c/") == -1){
								info.mFace = mContext.getString(R.string.url_host)
										+ info.mFace;

							}else{
								info.mFace = mContext.getString(R.string.url_host_head)
										+ info.mFace;
							}
							// Collapses a doubled slash before c, as when a host ending in / meets
							// a face starting with /c/: h/ plus /c/x gives h//c/x, which becomes
							// h/c/x.
							info.mFace = info.mFace.replace("//c", "/c");
						}

						messages.add(info);
					}
			}

		} catch (Exception e) {
			// Exceptions are only logged; messages added before the failure are kept.
			Logger.logClass(NetworkRequest.class,"error:"
					+ e.getMessage());
		}

	}

	@Override
	public Map<String, File> getSendFile() {
		return null;
	}

}
