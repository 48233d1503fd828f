/*
 * Uploads a reply to one answer id as a multipart request: the text and key go in the query string
 * and an optional file goes in the body. The created reply is parsed from "results" into answer.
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
import data.green.request.model.Answer;
import data.green.request.model.AppConfig;

/**
 * 上傳回覆訊息的類別
 * */
public class UploadAnswerRequest extends FileUploadRequest{

	private static final String urlPath = "greenupload/answer.php?act=up";
	
	
	public String message = "";
	public int answerId = 0;
	
	public String filePath = "";
	
	/**
	 * Stays null until a parse succeeds.
	 */
	public Answer answer;
	
	public UploadAnswerRequest(Context context, ResultHandler rh, int answerId) {
		super(context,rh);
		this.answerId = answerId;
	}
	
	public void setMessage(String message){
		this.message = message;
	}
	
	public void setAnswerId(int answerId){
		this.answerId = answerId;
	}
	
	public void setFilePath(String filePath){
		this.filePath = filePath;
	}
	
	
	@Override
	public String getHttpUrl() {
		// The key is appended here directly rather than through getFixedKey, and message is
		// appended without encode.
		return urlPath+"&message="+message+"&aid="+answerId+"&z="+AppConfig.requestKey;
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			JSONObject jRes = json.getJSONObject("results");
			// If parsing fails, answer keeps its previous value, which is null before any success.
			answer = Answer.fromJson(mContext, jRes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Map<String, File> getSendFile() {
		Map<String,File> files;
		
		// A null or empty path gives an empty map, not null, so the upload carries no file part; a
		// set path is sent under the field name "myFile1".
		if(filePath!=null && filePath.length()>0){
			files = new HashMap<String,File>();
			files.put("myFile1", new File(filePath));
		}else{
			files = new HashMap<String,File>();
		}
		
		return files;
	}
	
}
