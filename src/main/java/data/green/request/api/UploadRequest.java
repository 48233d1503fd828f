/*
 * Uploads a new question with group, category and source ids in the query string and an optional
 * file in the body. The created question is parsed from "results" into data.
 */
package data.green.request.api;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import General.net.ResultHandler;
import General.net.base.FileUploadRequest;
import data.green.request.model.AppConfig;
import data.green.request.model.PushMessage;

/**
 * 上傳訊息的類別
 * */
public class UploadRequest extends FileUploadRequest{

	private static final String urlPath = "greenupload/request.php?act=up";
	
	
	public String message = "";		//訊息內容
	public int groupId = 0;
	public int categoryId = 0;		//分類
	public int limit = 5;
	public int addSource = 0;
	
	public String filePath = "";	//檔案上傳的路徑
	
	public PushMessage data;
	
	/**
	 * Multipart upload of a new question with an optional file; data stays null until a parse
	 * succeeds.
	 */
	public UploadRequest(Context context, ResultHandler rh) {
		super(context,rh);
	}
	
	public void setMessage(String message){
		this.message = message;
	}
	
	public void setGroupId(int groupId){
		this.groupId = groupId;
	}
	
	public void setCategoryId(int categoryId){
		this.categoryId = categoryId;
	}
	
	public void setAddSource(int addSource){
		this.addSource = addSource;
	}
	
	public void setFilePath(String filePath){
		this.filePath = filePath;
	}
	
	
	@Override
	public String getHttpUrl() {
		// The key is appended here directly, and message is appended without encode.
		return urlPath+"&message="+message+"&gid="+groupId+"&cid="+categoryId+"&addsorce="+addSource+"&z="+AppConfig.requestKey;
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			JSONObject jRes = json.getJSONObject("results");
			// If parsing fails, data keeps its previous value.
			data = PushMessage.fromJson(mContext, jRes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Map<String, File> getSendFile() {
		Map<String,File> files;
		
		// A null or empty path gives an empty map, not null, so no file part is sent; a set path
		// goes under "myFile1".
		if(filePath!=null && filePath.length()>0){
			files = new HashMap<String,File>();
			files.put("myFile1", new File(filePath));
		}else{
			files = new HashMap<String,File>();
		}
		
		return files;
	}
	
}
