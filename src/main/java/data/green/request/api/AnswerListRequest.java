/*
 * Fetches the replies for one answer id and keeps them in memory for display. getHttpUrl puts
 * answerId in the query, and parseData replaces the answers list and the info header from the
 * "results" object. Loading the header also marks that id as read in the shared AnswerRepository,
 * which is what RequestListRequest later checks to set isNew. addAnswer lets a reply be added
 * locally without a reload, and getTitles and indexOfTitle look up titles in whatever is loaded.
 */
package data.green.request.api;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import General.net.ResultHandler;
import General.net.base.JsonRequest;
import data.green.request.model.Answer;
import data.green.request.model.AppConfig;
import data.green.request.model.PushMessage;
import data.green.request.store.AnswerRepository;

/*
 * 從後端取得回覆列表的類別
 * */
public class AnswerListRequest extends JsonRequest{

	public static final String urlPath = "green/answer.php?type=list";
	
	public int answerId;
	
	public AnswerRepository store;
	
	public ArrayList<Answer> answers = new ArrayList<Answer>();
	
	public PushMessage info = new PushMessage();
	
	public boolean isFirstPage = false;
	public boolean isLastPage = false;
	
	public AnswerListRequest(Context context, ResultHandler rh ,int answerId) {
		super(context,rh);
		
		this.answerId = answerId;
		
		// The field has no initializer, so store is always null at this point and each instance
		// builds its own repository.
		if(store==null){
			store = new AnswerRepository(context);
		}
	}
	
	/**
	 * Keeps only titles longer than one character, in list order; null, empty and one-character
	 * titles are dropped.
	 */
	public ArrayList<String> getTitles(){
		ArrayList<String> rTitles = new ArrayList<String>();
		for(int i=0;i<answers.size();i++){
			String title = answers.get(i).title;
			if(title!=null && title.length()>1){
				rTitles.add(title);
			}
		}
		
		return rTitles;
	}
	
	/**
	 * Returns the position of answers[idx]'s title within getTitles(), or -1 when that title is
	 * null, too short or absent; e.g. titles "A1", null, "B2" give the list ["A1","B2"], and idx 2
	 * returns 1.
	 */
	public int indexOfTitle(int idx){
		ArrayList<String> titles = getTitles();
		for(int j=0;j<titles.size();j++){
			String title = answers.get(idx).title;
			if(title!=null && title.length()>1){
				if(titles.get(j).equals(title)){
					return j;
				}
			}else{
				break;
			}
		}
		return -1;
	}
	
	public void setAnswerId(int answerId){
		this.answerId = answerId;
	}
	
	@Override
	public String getFixedKey() {
		return "&z="+AppConfig.requestKey;
	}
	
	@Override
	public String getHttpUrl() {
		return urlPath+"&aid="+answerId;
	}
	
	/**
	 * A null answer or one whose id is already in the list is ignored; otherwise commentCount
	 * rises by one so the header stays in step with the list.
	 */
	public void addAnswer(Answer answer){
		if(answer!=null){
			for(int i=0;i<this.answers.size();i++){
				if(answers.get(i).id == answer.id){
					return;
				}
			}
			answers.add(answer);
			info.commentCount += 1;
			return;
		}
	}

	@Override
	public void parseData(JSONObject json) {
		try {
			// Each parse starts from an empty list; if a JSONException hits partway, only the
			// entries added before it remain.
			answers.clear();
			JSONObject jRes = json.getJSONObject("results");
			if(!jRes.isNull("info")){
				JSONObject jInfo = jRes.getJSONObject("info");
				// info is replaced only when "info" is present; otherwise the previous header,
				// initially an empty PushMessage, stays.
				info = PushMessage.fromJson(mContext, jInfo);
				
				//記錄此回覆的已讀未讀訊息狀況
				store.markRead(info.id);
			}
			
			if(!jRes.isNull("data")){
				JSONArray dataArray = jRes.getJSONArray("data");
				// Walks the array from the end, so the list is in reverse server order: data
				// [a,b,c] becomes answers [c,b,a].
				for(int i=dataArray.length()-1;i>=0;i--){
					Answer answer = Answer.fromJson(mContext, dataArray.getJSONObject(i));
					answers.add(answer);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
}
