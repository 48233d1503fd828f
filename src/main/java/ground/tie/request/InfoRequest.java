/*
 * Loads one item's details by id and records whether that item is marked locally. Type KIND_ONE
 * asks for type_ask and any other type asks for type_memal. The reply replaces info, and its
 * marked flag is then read from the mark table.
 */
package ground.tie.request;

import General.net.ResultHandler;
import General.net.request.ApiRequest;

import android.content.Context;

import data.green.request2.R;

import ground.tie.model.MedalItem;
import ground.tie.store.MarkTable;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoRequest extends ApiRequest {
public MedalItem info;
public MarkTable markTable;
public int id = 0;
public int type = 1;
public static final String INFO_PATH = "core/info.php?";
public InfoRequest(Context context, ResultHandler resultHandler,int id,int type) {
	super(context, resultHandler);
	this.id = id;
	this.type = type;
	// Keeps info non-null before a reply arrives; parseData replaces it.
	info = new MedalItem(type);
    markTable = new MarkTable(context);
}
@Override
public String getHttpUrl() {
	String t = type==MedalItem.KIND_ONE?"type_ask":"type_memal";
    return mContext.getString(R.string.ground_url_host) + INFO_PATH+"id="+id+"&type="+t;
}
@Override
public String getFixedKey(){
	return "&z=" + LoginRequest.getKey(mContext);
}

@Override
public void parseData(JSONObject obj) {
	try {
		JSONObject results = obj.getJSONObject("results");
		info = MedalItem.fromJson(mContext,type,results);
		String markType = info.kind==MedalItem.KIND_ONE?"type_ask":"type_memal";
		// markExists returns true when no row is stored, so the negation makes marked true only
		// when a matching mark exists. The mark type comes from the parsed kind, not from the
		// requested type.
		info.marked = !this.markTable.markExists(markType,info.boardId);
	} catch (JSONException e) {
		e.printStackTrace();
	}
}

}
