/*
 * Sends a mark or unmark for one item and, once a reply is parsed, applies the same change to the
 * local mark table. parseData does not read the reply's content. It deletes the row for this type
 * and id when delete is set, and otherwise inserts one, which insertMark skips if that mark is
 * already stored.
 */
package ground.tie.request;

import General.net.ResultHandler;
import General.net.request.ApiRequest;

import android.content.Context;

import data.green.request2.R;

import ground.tie.model.Record;
import ground.tie.store.MarkTable;

import org.json.JSONObject;

public class MarkRequest extends ApiRequest {
	public String type = "type_xp";
	public int id = 0;
	public boolean delete = false;
	public MarkTable markTable;
    private static final String MARK_PATH = "core/mark.php?";
	public MarkRequest(Context context, ResultHandler resultHandler,String type) {
		super(context, resultHandler);
		this.type = type;
		markTable = new MarkTable(context);
    }
	public void setType(String type){
    	this.type = type;
    }
	public void setDelete(boolean check){
    	this.delete = check;
    }
	public void setId(int id){
    	this.id = id;
    }
	@Override
    public String getHttpUrl() {
        // delete is appended as the text true or false, as in &del=true.
        return mContext.getString(R.string.ground_url_host)  + MARK_PATH+"&type="+type+"&id="+id+"&del="+delete;
    }
	@Override
	public String getFixedKey(){
    	return "&z=" + LoginRequest.getKey(mContext);
    }

	@Override
	public void parseData(JSONObject obj) {
		if(delete) this.markTable.deleteMark(type,id);
		else{
			Record mark = new Record();
			mark.message = type;
			mark.code = id;
			this.markTable.insertMark(mark);
		}
	}
    

}
