/*
 * Fetches the user's marked entries page by page and splits them into MedalItems in items and
 * Post2 posts in marks. Each parsed entry is flagged as marked and written to the local mark
 * table, so the table catches up with the server's list. setTypeFilter sets both the type sent to
 * the server and the page type used to parse entries.
 */
package ground.tie.request;

import General.net.ResultHandler;

import android.content.Context;

import data.green.request2.R;

import ground.tie.model.MedalItem;
import ground.tie.model.Post2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMarkRequest extends ListRequest {
	
    private static final String MYMARK_PATH = "core/mymark.php?";
    private String typeFilter = "all";
    public ArrayList<Post2> marks = new ArrayList<Post2>();
    public int uid;
    
	public MyMarkRequest(Context context, ResultHandler resultHandler,int uid) {
    	super(context, resultHandler,3);
    	this.uid = uid;
    	openNormalMode();
    }
	public void setTypeFilter(String type){
		// type_memal parses as page type 0 and type_ask as 1. Any other filter, including the
		// default all, parses as 3. The type must not be null.
		typeFilter = type;
		if(type.equals("type_memal"))
			setPageType(0);
		else if(type.equals("type_ask"))
			setPageType(1);
		else setPageType(3);
	}
	@Override
    public String getHttpUrl() {
        return mContext.getString(R.string.ground_url_host)  + MYMARK_PATH+"cp="+mCp+"&type="+typeFilter+"&uid="+uid;
    }
   

	
	@Override
	public void parseData(JSONObject obj) {
		// Both items and marks are reset on page 1.
		if(mCp<=1) { items.clear(); marks.clear(); }
		try {
			JSONObject results = obj.getJSONObject("results");
			readPaging(results);
			if (!results.isNull("list")) {
				JSONArray list =  results.getJSONArray("list");
				for(int i=0;i<list.length();++i){
					JSONObject item = list.getJSONObject(i);
					// The keys are tried in the order info, askinfo, medalinfo, xpinfo, and only
					// the first one present is used. An entry with none of them is skipped.
					if(!item.isNull("info")){
						JSONObject info = item.getJSONObject("info");
						MedalItem mItem = MedalItem.fromJson(mContext,pageType,info);
						mItem.marked = true;
				        // Because marked is true, saveItem inserts a mark, and insertMark skips
				        // one that is already stored, so repeated pages add no duplicate rows. The
				        // mark type follows the parsed kind.
				        markTable.saveItem(mItem);
						items.add(mItem);
					}
					else if(!item.isNull("askinfo")){
						JSONObject info = item.getJSONObject("askinfo");
						MedalItem mItem = MedalItem.fromJson(mContext,pageType,info);
						mItem.marked = true;
				        markTable.saveItem(mItem);
						items.add(mItem);
					}
					else if(!item.isNull("medalinfo")){
						JSONObject info = item.getJSONObject("medalinfo");
						MedalItem mItem = MedalItem.fromJson(mContext,pageType,info);
						mItem.marked = true;
				        markTable.saveItem(mItem);
						items.add(mItem);
					}
					else if(!item.isNull("xpinfo")){
						// xpinfo entries are posts. They are stored under type_xp by sectionId and
						// go into marks, not items.
						JSONObject info = item.getJSONObject("xpinfo");
						Post2 mItem = Post2.fromJson(mContext,info);
						mItem.isMark = true;
				        markTable.saveItem(mItem);
						marks.add(mItem);
					}
				}
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
