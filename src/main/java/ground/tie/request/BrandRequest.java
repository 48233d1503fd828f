/*
 * Fetches paged brand groups and keeps two lists: groups, which belongs to each instance, and
 * brands, a static list shared across the process that holds every group item with an empty
 * linkUrl. When that static list is empty, loadBrands fills it from the ground_type_name and
 * ground_type_tid resource arrays instead, so callers get brands even before any request succeeds.
 * indexOfDefaultBrand searches whichever list is current.
 */
package ground.tie.request;

import General.net.ResultHandler;
import General.net.HttpRequest;
import General.net.request.ApiRequest;
import General.util.Logger;
import General.util.PhoneNumberValidator;

import android.content.Context;

import data.green.request2.R;

import ground.tie.model.BrandDetail;
import ground.tie.model.BrandGroup;
import ground.tie.ui.BbsList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandRequest extends ApiRequest {
	private static final String BRAND_PATH = "core/brand.php?type=list";
	/**
	 * Shared by all instances. Page 1 of parseData clears it, so after a parse it holds server
	 * brands rather than the resource defaults.
	 */
	public static ArrayList<BrandDetail> brands = new ArrayList<BrandDetail>();
	
	public ArrayList<BrandGroup> groups = new ArrayList<BrandGroup>();
	public BrandRequest(Context context, ResultHandler resultHandler) {
    	super(context, resultHandler);
    }

	/**
	 * Returns the position of the first brand whose topicId equals BbsList.currentBoardId. When
	 * none matches it returns 0, which also selects the first brand.
	 */
	public static int indexOfDefaultBrand(Context ctx){
		int index = 0;
		ArrayList<BrandDetail> bs = loadBrands(ctx);
		for(int i = 0;i<bs.size();i++){
			if(bs.get(i).topicId == BbsList.currentBoardId){
				index = i;
				break;
			}
		}
		return index;
	}
	public static ArrayList<BrandDetail> loadBrands(Context ctx){
		if(BrandRequest.brands == null) BrandRequest.brands = new ArrayList<BrandDetail>();
		if(BrandRequest.brands.size() <= 0){
			// Names and ids are paired by index, so the id array must be at least as long as the
			// name array.
			String[] names = ctx.getResources().getStringArray(R.array.ground_type_name);
			int[] ids = ctx.getResources().getIntArray(R.array.ground_type_tid);
			for(int i=0;i<names.length;++i){
				BrandDetail item = new BrandDetail();
				item.topicId = ids[i];
				item.name = names[i];
				BrandRequest.brands.add(item);
			}
		}
		return BrandRequest.brands;
	}
    @Override
    public String getHttpUrl() {
        return mContext.getString(R.string.ground_url_host) + BRAND_PATH +"&cp="+mCp;
    }
    @Override
	public String getFixedKey(){
    	return "&z=" + LoginRequest.getKey(mContext);
    }
	/**
	 * Copies cp, ap and count from obj into the paging fields. A failure on any of them is
	 * printed, and the fields already read keep their new values.
	 */
	public void readPaging(JSONObject obj){
		try {
			mCp = jsonToInt(obj, "cp");
			mAp = jsonToInt(obj, "ap");
			mTotal = jsonToInt(obj,"count");
			Logger.logClass(HttpRequest.class, "mAp:" + mAp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void parseData(JSONObject obj) {
		// mCp is the requested page, so page 1 or less starts both lists afresh. This also drops
		// any resource defaults from brands.
		if(mCp<=1) {
			groups.clear();
			brands.clear();
		}
		try {
			int start = groups.size();
			JSONArray list = obj.getJSONArray("results");
			for(int i=0;i<list.length();++i){
				JSONObject item = list.getJSONObject(i);
				groups.add(BrandGroup.fromJson(mContext,item));
			}
			// Only the groups added from this page are scanned, so brands from earlier pages
			// are not added again.
			for(int i=start;i<groups.size();i++){
				ArrayList<BrandDetail> bs = groups.get(i).items;
				for(int j=0;j< bs.size();j++){
					if(PhoneNumberValidator.isEmpty(bs.get(j).linkUrl)){
						brands.add(bs.get(j));
					}
				}
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
