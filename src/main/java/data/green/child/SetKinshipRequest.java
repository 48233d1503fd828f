/*
 * Adds, edits or deletes one family contact on the server, as chosen by tag, and then mirrors the
 * change in the non-controlled FamilyManager2 store. The URL carries the phone, the UTF-8
 * URL-encoded name, the tag and the current family id. Before the local store is touched, the
 * reply's id overwrites family.mID. The mirror step runs only when the store already holds more
 * than half a page of entries. Both SOAP and JSON replies follow this path.
 */
package data.green.child;

import android.content.Context;

import data.green.base.FamilyBase;
import data.green.base.JsonBase;
import data.green.db.FamilyManager2;
import data.green.device.DeviceManager;

import General.net.ResultHandler;
import General.net.NetworkRequest;
import General.net.UrlEncoder;
import General.util.Logger;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

// 请求添加家长
public class SetKinshipRequest extends JsonBase {

	private static final String PATH = "green/setKinshipCodeMP2WEB.php?";
	public FamilyBase family = new FamilyBase();
	public static final int TAG_DELETE = 0;
	public static final int TAG_ADD = 1;
	public static final int TAG_EDIT = 2;
	/**
	 * The constructor always replaces this default with its tag argument.
	 */
	public int tag = 1;

	public SetKinshipRequest(Context context, ResultHandler resultHandler, int tag) {
		super(context, resultHandler);
		this.tag = tag;
	}

	public void setFamily(FamilyBase f) {
		family = f;
	}

	@Override
	public String getHttpUrl() {
		String url = PATH + "mpcode=" + LoginRequest.getUid(mContext);
		url += "&childMPcode=" + DeviceManager.getInstance().getSavedDeviceId(mContext);
		url += "&code=" + family.mPhone;
		url += "&name=" + UrlEncoder.encode(family.mName, "UTF-8");
		url += "&tag=" + tag;
		// kcID sends family.mID as it stands before the reply; a new FamilyBase sends its default.
		url += "&kcID=" + family.mID;
		return url;
	}

	@Override
	public void parseData(SoapSerializationEnvelope envelope) {
		try {
			SoapObject object = (SoapObject) envelope.bodyIn;
			String value = object.getProperty("return").toString();
			int num = object.getPropertyCount();
			// The first property is the status code, and the last holds the id. Properties "0" and
			// "57" give code 0 and mID 57, while a lone "0" sets mID to 0.
			int code = Integer.parseInt(object.getPropertyAsString(0));
			Logger.logClass(JsonBase.class, "num:" + num + " code:" + code + " value:" + value + " mTag:" + tag);
			if (code != 0) {
				mErrorMsg = ACTION.get(code);
				return;
			}
			family.mID = Integer.parseInt(object.getPropertyAsString(num - 1));
			FamilyManager2 familyStore = new FamilyManager2(mContext);
			// With integer division, if getPageSize() returned 20, the store must already hold 11
			// or more entries before it is updated.
			if (familyStore.getFamilyCount(false) > getPageSize() / 2) {
				// TAG_EDIT updates or inserts, TAG_ADD saves, TAG_DELETE removes; any
				// other tag leaves the store untouched.
				if (tag == TAG_EDIT) {
					familyStore.updateOrSaveFamily(family, false);
				} else {
					if (tag == TAG_ADD) {
						familyStore.saveFamily(family, false);
					} else {
						if (tag == TAG_DELETE) {
							familyStore.removeFamily(family, false);
						}
					}
				}
			}

		} catch (Exception e) {
			Logger.logClass(JsonBase.class, "parsePackage:" + e.getMessage());
		}
	}

	@Override
	public void parseData(JSONObject object) {
		try {
			JSONObject results = object.getJSONObject("results");
			if (!results.isNull("list")) {
				JSONObject jsObject = results.getJSONObject("list");
				// In JSON the list is a single object, and its "id" replaces family.mID.
				family.mID = jsonToInt(jsObject, "id");
				FamilyManager2 familyStore = new FamilyManager2(mContext);
				// The JSON path uses the same threshold and tag dispatch as the SOAP path.
				if (familyStore.getFamilyCount(false) > getPageSize() / 2) {
					if (tag == TAG_EDIT) {
						familyStore.updateOrSaveFamily(family, false);
					} else {
						if (tag == TAG_ADD) {
							familyStore.saveFamily(family, false);
						} else {
							if (tag == TAG_DELETE) {
								familyStore.removeFamily(family, false);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.logClass(NetworkRequest.class, "error:" + e.getMessage());
			e.printStackTrace();
		}
	}
}
