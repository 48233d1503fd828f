/*
 * Base for the paged MedalItem lists. Subclasses supply the URL; this class adds the login key,
 * reads the paging fields and turns each entry of results.list into a MedalItem. Each item's
 * marked flag comes from the local mark table, keyed by boardId, with type_ask for KIND_ONE and
 * type_memal otherwise.
 */
package ground.tie.request;

import General.net.HttpRequest;
import General.net.ResultHandler;
import General.net.request.ApiRequest;
import General.util.Logger;

import android.content.Context;

import ground.tie.model.MedalItem;
import ground.tie.store.MarkTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ListRequest extends ApiRequest {
    public ArrayList<MedalItem> items;
    /**
     * Passed to MedalItem.fromJson for every entry. The two-argument constructor leaves it at 0.
     */
    public int pageType = 0;
    public MarkTable markTable;
    
	public ListRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
		items = new ArrayList<MedalItem>();
        markTable = new MarkTable(context);

	}
	public ListRequest(Context context, ResultHandler resultHandler,int pageType) {
		super(context, resultHandler);
		items = new ArrayList<MedalItem>();
		this.pageType = pageType;
        markTable = new MarkTable(context);

	}
	public void setPageType(int pageType){
    	this.pageType = pageType;
    }
    @Override
	public String getFixedKey(){
    	return "&z=" + LoginRequest.getKey(mContext);
    }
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
		// Uses the requested page before readPaging replaces mCp, so page 1 or below restarts
		// items and later pages append to it.
		if(mCp<=1) items.clear();
		try {
			JSONObject results = obj.getJSONObject("results");
			readPaging(results);
			if (!results.isNull("list")) {
				JSONArray list =  results.getJSONArray("list");
				for(int i=0;i<list.length();++i){
					JSONObject item = list.getJSONObject(i);
					MedalItem mItem = MedalItem.fromJson(mContext,pageType,item);
					String type = mItem.kind==MedalItem.KIND_ONE?"type_ask":"type_memal";
					// Negated because markExists returns true when nothing is stored, so marked
					// ends up true only for a stored mark.
					mItem.marked = !markTable.markExists(type,mItem.boardId);
					items.add(mItem);
				}
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
