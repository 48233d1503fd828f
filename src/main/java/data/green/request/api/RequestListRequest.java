/*
 * Base class for the paged question lists. Each subclass fixes type in its constructor and builds
 * a URL with cp=mCp. parseData clears the list for a first page, copies the paging fields from the
 * reply, then appends entries. Each entry is flagged isNew unless AnswerRepository has marked its
 * id read, which AnswerListRequest does when a reply list loads.
 */
package data.green.request.api;

import General.net.HttpRequest;
import General.util.Logger;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import General.net.ResultHandler;
import General.net.base.JsonRequest;
import data.green.request.model.AppConfig;
import data.green.request.model.PushMessage;
import data.green.request.store.AnswerRepository;

/**
 * 從後端取得問題列表的類別
 * */
public abstract class RequestListRequest extends JsonRequest{
	
	public static final String urlPath = "green/request.php?";
	
	public static final String GRADE_TYPE = "grade";
	public static final String SUCCESS_TYPE = "sucess";
	public static final String ING_TYPE = "ing";
	public static final String TODAY_TYPE = "today";
	public static final String SEARCH_TYPE = "search";	// 搜尋用
	
	/**
	 * Defaults to ING_TYPE; each subclass constructor replaces it.
	 */
	public String type = ING_TYPE;	// API所需要的值
	
	public ArrayList<PushMessage> requests = new ArrayList<PushMessage>();
	
	public AnswerRepository store;
	
	public RequestListRequest(Context context, ResultHandler rh) {
		super(context,rh);
		
		// store has no initializer, so it is always null here and each instance creates its own
		// repository.
		if(store==null){
			store = new AnswerRepository(context);
		}
	}
	
	public void setType(String type){
		this.type = type;
	}
	

	@Override
	public String getFixedKey() {
		return "&z="+AppConfig.requestKey;
	}
	
	/**
	 * Copies cp, ap and count into the inherited mCp, mAp and mTotal; a failure on one field
	 * leaves the later ones unchanged.
	 */
	public void parsePaging(JSONObject jRes){
		try {
			mCp = jsonToInt(jRes,"cp");
			mAp = jsonToInt(jRes,"ap");
			mTotal = jsonToInt(jRes,"count");
			
			Logger.logClass(HttpRequest.class, "mAp:"+mCp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			// Checked before parsePaging updates mCp, so the choice follows the page that was
			// requested: mCp 0 or 1 clears, mCp 3 appends to earlier pages.
			if(mCp<=1){
				//如果為第一個分頁,代表要將原先的刪除
				requests.clear();
			}
			
			JSONObject jRes = json.getJSONObject("results");
			parsePaging(jRes);
			
			if(!jRes.isNull("list")){
				//代表有請求資料可以給使用者
				JSONArray jDatas = jRes.getJSONArray("list");
				for(int i=0;i<jDatas.length();i++){
					PushMessage pm = PushMessage.fromJson(mContext, jDatas.getJSONObject(i));
					// An entry is new when its id has not been marked read.
					pm.isNew = !store.isRead(pm.id);
					requests.add(pm);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public abstract String getHttpUrl();

}
