/*
 * Holds the family contacts for either the saved child device or, when mIsControlled is set, the
 * controlled device. The list is seeded from FamilyManager2 in the constructor and merged with
 * server replies. getHttpUrl requests records newer than the latest mDate in the list, or all
 * records when the list is empty. Each reply record goes through parseFamily and then, depending
 * on familyStore.isFamilyExists and its deleted flag, either merges through updateFamily and
 * updateOrSaveFamily or is appended. Appended records are batch-saved only in the non-controlled
 * mode and only when the list exceeds half a page. In controlled mode, a reply with more than one
 * property sends a broadcast.
 */
package data.green.child;

import android.content.Context;

import data.green.base.FamilyBase;
import data.green.base.JsonBase;
import data.green.db.FamilyManager2;
import data.green.device.DeviceManager;
import data.green.request2.R;
import data.green.screen.ScreenView;

import General.net.ResultHandler;
import General.net.NetworkRequest;
import General.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

// 请求添加的家长列表
public class KinshipListRequest extends JsonBase {

	private static final String PATH = "green/getKinshipCodeMP4WEB.php?";

	public static final int TYPE_ZERO = 0;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;

	public ArrayList<FamilyBase> families = new ArrayList<FamilyBase>();
	public FamilyManager2 familyStore;

	public KinshipListRequest(Context context, ResultHandler resultHandler) {
		// Defaults to the non-controlled list.
		this(context, resultHandler, false);
	}

	public KinshipListRequest(Context context, ResultHandler resultHandler, boolean isControlled) {
		super(context, resultHandler);
		mIsControlled = isControlled;
		familyStore = new FamilyManager2(context);
		// Replaces the empty list from the field initializer with the stored list for this mode.
		families = familyStore.getFamilyList(mIsControlled);
	}

	/**
	 * Removes every entry with this id. Walking backwards keeps the remaining indexes valid after
	 * each removal.
	 */
	public void removeFamily(int id) {
		for (int i = families.size() - 1; i >= 0; --i) {
			if (families.get(i).mID == id) {
				families.remove(i);
			}
		}
	}

	public void addFamily(FamilyBase f) {
		// New entries go to the front of the list.
		families.add(0, f);
	}

	/**
	 * Walks from the end and stops at the first entry whose id matches, or whose name and phone
	 * both match. It copies id, date, name, phone and deleted flag into that entry and drops it if
	 * the entry is flagged deleted. If nothing matches, the list is unchanged. family.mName and
	 * family.mPhone must be non-null for the equals calls.
	 */
	public void updateFamily(FamilyBase family) {
		String name = family.mName;
		String mobile = family.mPhone;
		for (int i = families.size() - 1; i >= 0; --i) {
			FamilyBase f = families.get(i);
			String name2 = f.mName;
			String mobile2 = f.mPhone;
			// Because the scan runs back to front, a name-and-phone match near the end wins over
			// an id match earlier in the list.
			if (f.mID == family.mID) {
				families.get(i).mID = family.mID;
				families.get(i).mDate = family.mDate;
				families.get(i).mName = family.mName;
				families.get(i).mPhone = family.mPhone;
				families.get(i).mIsDel = family.mIsDel;
				if (families.get(i).mIsDel) {
					families.remove(i);
				}
				break;
			} else {
				if (name.equals(name2) && mobile.equals(mobile2)) {
					families.get(i).mID = family.mID;
					families.get(i).mDate = family.mDate;
					families.get(i).mName = family.mName;
					families.get(i).mPhone = family.mPhone;
					families.get(i).mIsDel = family.mIsDel;
					if (families.get(i).mIsDel) {
						families.remove(i);
					}
					break;
				}
			}
		}
	}

	/**
	 * Returns the largest mDate, or 0 when the list is empty or no date is positive.
	 */
	public long getLatestDate() {
		long date = 0;
		for (int i = 0; i < families.size(); ++i) {
			long next = families.get(i).mDate;
			if (next > date) {
				date = next;
			}
		}
		return date;
	}

	@Override
	public String getHttpUrl() {
		String queryTime = "0";
		String pageSize = String.valueOf(mContext.getResources().getInteger(R.integer.page_size));
		// For entries dated 100, 300 and 200, queryTime becomes 300, and one page is requested.
		if (families.size() > 0) {
			long latestDate = getLatestDate();
			queryTime = latestDate + "";
		} else {
			pageSize = String.valueOf(Integer.MAX_VALUE);
		}
		String pagenateUrl = "&queryTime=" + queryTime + "&queryNum=" + pageSize + "&queryMode=1";
		String parentMPcode = LoginRequest.getUid(mContext);
		String childMPcode = DeviceManager.getInstance().getSavedDeviceId(mContext);
		// Controlled mode swaps both codes for the phones stored by ChildBinding.
		if (mIsControlled) {
			parentMPcode = ChildBinding.readFamilyPhone(mContext);
			childMPcode = ChildBinding.readChildPhone(mContext);
		}
		String url = PATH + "mpcode=" + parentMPcode + "&childMPcode=" + childMPcode + pagenateUrl;
		return url;
	}

	@Override
	public void parseData(SoapSerializationEnvelope envelope) {
		try {
			SoapObject object = (SoapObject) envelope.bodyIn;
			String value = object.getProperty("return").toString();
			Logger.logClass(JsonBase.class, "value:" + value);
			int num = object.getPropertyCount();
			if (num == 1 && value.indexOf(",") == -1) {
				int code = Integer.parseInt(object.getPropertyAsString(0));
				if (code != 0) {
					mErrorMsg = ACTION.get(code);
				}
				return;
			}
			ArrayList<FamilyBase> needSave = new ArrayList<FamilyBase>();
			// Properties are processed from last to first.
			for (int i = num - 1; i >= 0; --i) {
				FamilyBase f = parseFamily(object.getPropertyAsString(i));
				// A record goes to the update branch when the store reports it missing or when it
				// is flagged deleted. Otherwise it is appended to the list and queued in needSave.
				if (!familyStore.isFamilyExists(f, mIsControlled) || f.mIsDel) {
					Logger.logClass(JsonBase.class, "updateFamily:" + f.mName);
					updateFamily(f);
					familyStore.updateOrSaveFamily(f, mIsControlled);
				} else {
					Logger.logClass(JsonBase.class, "isNewFamily:" + f.mName);
					needSave.add(f);
					families.add(f);
					if (mIsControlled) {
						// In controlled mode, each record from the else branch is saved one by one
						// instead of in the batch below.
						familyStore.saveFamily(f, mIsControlled);
					}
				}
			}
			// The threshold uses integer division: if getPageSize() returned 20, the batch is
			// saved only once the list holds 11 or more entries.
			if (families.size() > getPageSize() / 2 && !mIsControlled) {
				familyStore.saveFamilyList(needSave, mIsControlled);
			}
			// A reply with exactly one record, which has commas, sends no broadcast.
			if (num > 1 && mIsControlled) {
				ScreenView.sendTelChangeBroadcast(mContext);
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
				// The JSON list is repackaged as String0, String1 and so on, and then merged by
				// the same rules as the SOAP path.
				SoapObject newObject = new SoapObject("String", "body");
				JSONArray array = results.getJSONArray("list");
				for (int i = 0; i < array.length(); ++i) {
					newObject.addProperty("String" + i, array.getString(i));
				}
				int num = newObject.getPropertyCount();
				ArrayList<FamilyBase> needSave = new ArrayList<FamilyBase>();
				for (int i = num - 1; i >= 0; --i) {
					FamilyBase f = parseFamily(newObject.getPropertyAsString(i));
					if (!familyStore.isFamilyExists(f, mIsControlled) || f.mIsDel) {
						Logger.logClass(JsonBase.class, "updateFamily:" + f.mName);
						updateFamily(f);
						familyStore.updateOrSaveFamily(f, mIsControlled);
					} else {
						Logger.logClass(JsonBase.class, "isNewFamily:" + f.mName);
						needSave.add(f);
						families.add(f);
						if (mIsControlled) {
							familyStore.saveFamily(f, mIsControlled);
						}
					}
				}
				if (families.size() > getPageSize() / 2 && !mIsControlled) {
					familyStore.saveFamilyList(needSave, mIsControlled);
				}
				if (num > 1 && mIsControlled) {
					ScreenView.sendTelChangeBroadcast(mContext);
				}
			}
		} catch (Exception e) {
			Logger.logClass(NetworkRequest.class, "error:" + e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Field order is id, phone, name, date and deleted flag. A flag of 1 sets mIsDel, and any
	 * other value leaves FamilyBase's default.
	 */
	public static FamilyBase parseFamily(String string) {
		FamilyBase f = new FamilyBase();
		String[] groups = string.split(",");
		f.mPhone = groups[1];
		f.mName = groups[2];
		f.mDate = Long.parseLong(groups[3]);
		f.mID = Integer.parseInt(groups[0]);
		if (Integer.parseInt(groups[4]) == 1) {
			f.mIsDel = true;
		}
		return f;
	}
}
