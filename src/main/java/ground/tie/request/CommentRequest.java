/*
 * Fetches a paged comment list for one type and id and accumulates Comment2 objects in comments
 * across pages. Call setType and setId before the request builds its URL. parseData restarts the
 * list on page 1, then reads the paging info and the list from the results object.
 */
package ground.tie.request;

import General.net.ResultHandler;
import General.net.HttpRequest;
import General.net.request.ApiRequest;
import General.util.Logger;

import android.content.Context;

import data.green.request2.R;

import ground.tie.model.Comment2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentRequest extends ApiRequest {
	public ArrayList<Comment2> comments;
	public String type = "type_xp";
	public int id = 0;
    private static final String COMMENT_PATH = "core/comment.php?";
	public CommentRequest(Context context, ResultHandler resultHandler,String type) {
    	super(context, resultHandler);
    	comments = new ArrayList<Comment2>();
    	this.type = type;
    	// The total stays zero until readPaging reads count from a reply.
    	mTotal = 0;
    	openNormalMode();
    }
	public void setType(String type){
    	this.type = type;
    }
	public void setId(int id){
    	this.id = id;
    }
	@Override
    public String getHttpUrl() {
        return mContext.getString(R.string.ground_url_host)  + COMMENT_PATH+"cp="+mCp+"&type="+type+"&id="+id;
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
		// This check runs before readPaging overwrites mCp with the server's cp, so it reflects
		// the page that was asked for.
		if(mCp<=1) comments.clear();
		try {
			JSONObject results = obj.getJSONObject("results");
			readPaging(results);
			// A null or missing list leaves comments unchanged (empty on page 1) but keeps the
			// paging fields just read.
			if (!results.isNull("list")) {
				JSONArray list =  results.getJSONArray("list");
				for(int i=0;i<list.length();++i){
					JSONObject item = list.getJSONObject(i);
					Comment2 mItem = Comment2.fromJson(mContext,item);
					comments.add(mItem);
				}
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
