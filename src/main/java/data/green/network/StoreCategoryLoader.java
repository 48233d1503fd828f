/*
 * Loads nearby stores for a category page by page. The URL carries the device location, city and
 * page number, and parseData turns the "businesses" array into StoreBase objects collected in
 * stores. setCategory resets paging, so the first page replaces the list and later pages add to
 * it.
 */
package data.green.network;

import General.net.NetworkRequest;
import General.net.ResultHandler;
import General.net.UrlEncoder;
import General.util.Logger;

import android.content.Context;

import data.green.base.StoreBase;
import data.green.base.my.AppstoreBase;
import data.green.request2.R;
import data.green.service.LocationHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreCategoryLoader extends AppstoreBase {
	private static final String categoryUrl = "store/type.php?category=";
	public ArrayList<StoreBase> stores = new ArrayList<StoreBase>();
	public String category = "foot";
	
	public StoreCategoryLoader(Context cxt, ResultHandler handler) {
		super(cxt, handler);
	}
	
	public void setCategory(String action) {
		// Starting over at page 1 also makes parseData clear the old stores.
		mCp = 1;
		category = action;
	}
	
	@Override
	public String getHttpUrl() {
		// The coordinates are concatenated as plain numbers, while the city is URL-encoded as
		// UTF-8 because it may hold non-ASCII text.
		String lat = LocationHelper.getLatitude(mContext) + "";
		String lon = LocationHelper.getLongitude(mContext) + "";
		String city = LocationHelper.getCity(mContext);
		
		// For category "foot" on page 1:
		// "store/type.php?category=foot&latitude=<lat>&longitude=<lon>&city=<encoded city>&cp=1".
		StringBuilder strb = new StringBuilder();
		strb.append(categoryUrl);
		strb.append(this.category);
		strb.append("&latitude=");
		strb.append(lat);
		strb.append("&longitude=");
		strb.append(lon);
		strb.append("&city=");
		strb.append(UrlEncoder.encode(city, "UTF-8"));
		
		strb.append("&cp=");
		strb.append(mCp);
		return strb.toString();
	}

	@Override
	public Map<String, File> getSendFile() {
		return null;
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			// Pages after the first keep the earlier results and append to them.
			if (mCp <= 1) stores.clear();
			mErrorMsg = "";
			json = json.getJSONObject("results");
			// 是否解析错误
			String status = jsonToString(json, "status");
			// Any status containing "error", in any case, sets the error message, but parsing
			// still goes on.
			if (status.toLowerCase().indexOf("error") != -1) {
				mErrorMsg = mContext.getString(R.string.store_null);
			}
			// 解析当前分页的ID，下一个分页的ID
			parseTotalForPage(json);
			// 解析有结果的情况
			if (!json.isNull("businesses")) {
				JSONArray array = json.getJSONArray("businesses");
			    // Each listing is parsed on its own; if an exception escapes, the stores added
			    // before it stay in the list.
			    for (int pos=0; pos < array.length(); pos++) {
			    	JSONObject listing = array.getJSONObject(pos);
			    	StoreBase store = parseStore(listing);
			    	stores.add(store);
			    }   
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logClass(NetworkRequest.class, "error:" + e.getMessage());
		}
	}

	public StoreBase parseStore(JSONObject json) {
		StoreBase store = new StoreBase();
		try {
			store.mBusinessId = jsonToInt(json, "business_id");
		    store.mName = jsonToString(json, "name");
		    if (store.mName != null && store.mName.length() > 0) {
		    	// The name is cut at the fixed marker text, dropping the marker and everything
		    	// after it; for example, a name "X" followed by the marker keeps only "X".
		    	int index = store.mName.indexOf("(这是一条测试商户数据");
		    	if (index != -1) {
		    		store.mName = store.mName.substring(0, index);
		    	}
		    }
            store.mBranchName = jsonToString(json, "branch_name");
            store.mAddress = jsonToString(json, "address");
            store.mTel = jsonToString(json, "telephone");
            store.mCity = jsonToString(json, "city");
            store.mLatitude = jsonToFloat(json, "latitude");
            store.mLongitude = jsonToFloat(json, "longitude");
            store.mRating = jsonToFloat(json, "avg_rating");
            store.mPrice = jsonToInt(json, "avg_price");
            store.mReviewCount = jsonToInt(json, "review_count");
            store.mBusinessUrl = jsonToString(json, "business_url");
            store.mPhoto = jsonToString(json, "photo_url");
            store.mSPhoto = jsonToString(json, "s_photo_url");
            // store categories
            if (!json.isNull("categories")) {
            	// Only the first category in the array is kept.
            	JSONArray array = json.getJSONArray("categories");
            	store.mCategory = array.getString(0);
            }
		} catch (Exception e) {
			Logger.logClass(NetworkRequest.class, "error:" + e.getMessage());
			e.printStackTrace();
		}
		return store;
	}
}
