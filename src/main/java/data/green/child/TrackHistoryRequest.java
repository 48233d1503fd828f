/*
 * Pulls the child device's history records, keeps them newest first in records, and uploads those
 * that ActionRecorder reports as pending. getHttpUrl pages forward from the newest kept record.
 * Both parseData paths, SOAP and a JSON "list", split each line with parseRecord, merge the
 * accepted records by mVersion, and upload the batch once the size test passes.
 */
package data.green.child;

import android.content.Context;

import data.green.app.ActionSorter;
import data.green.base.ActionBase;
import data.green.base.JsonBase;
import data.green.db.ActionRecorder;
import data.green.device.DeviceManager;
import data.green.request2.R;

import General.net.NetworkRequest;
import General.net.ResultHandler;
import General.util.DateFormatUtils;
import General.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TrackHistoryRequest extends JsonBase{

	private static final String HISTORY_PATH = "green/getChildMPGPSHistoryTrackMP4WEB.php?";
	/**
	 * Index 0 holds the newest record after each mergeRecord, and getHttpUrl uses it as the next
	 * start time.
	 */
	public ArrayList<ActionBase> records = new ArrayList<ActionBase>();
	public ActionRecorder store;
	
	public static final int MODE_NONE = 0;
	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = 2;
	public static final int MODE_THIRD = 3;
	public static final int MODE_FOURTH = 4;
	public static final int MODE_FIFTH = 5;
	
	public TrackHistoryRequest(Context context, ResultHandler handler) {
		super(context, handler);
		store = new ActionRecorder(context);
	}

	@Override
	public String getHttpUrl() {
		String num = mContext.getResources().getInteger(R.integer.page_size)+"";

		String time;
		if(records.size()>0){
			// With records kept, the next query starts at the newest date and asks for one page of
			// page_size entries.
			time = records.get(0).mDate+"";
		}else{
			// no records yet: query everything from the last five days
			time = (System.currentTimeMillis() - 432000000L)+"";
			num = Integer.MAX_VALUE+"";
		}
		
		String para = "&queryTime="+time+"&queryNum="+num+"&queryMode=1";
		
		String uid = LoginRequest.getUid(mContext);
		return HISTORY_PATH	+"mpcode="+uid+"&childMPcode="+
				DeviceManager.getInstance().getSavedDeviceId(mContext)+
				para;
	}

	public void mergeRecord(ActionBase record){
		// Records that share an mVersion, the formatted date of mDate, collapse into one entry
		// whose mCount is one more than the old count, and the later-dated record is kept.
		// Example: kept count 2 at date 100 and incoming date 150 means the incoming one replaces
		// it with count 3; incoming date 80 keeps the old one with count 3.
		boolean isFound = false;
		for(int i=0; i<records.size(); i++){
			ActionBase temp = records.get(i);
			int count = temp.mCount;
			if(temp.mVersion.equals(record.mVersion)){
				record.mCount = count+1;
				if(record.mDate>temp.mDate)records.set(i, record);
				else records.get(i).mCount = count+1;
				isFound = true;
				break;
			}
		}
			
		if(!isFound){
			records.add(record);
		}
		// The list is re-sorted after every merge so index 0 stays the newest.
		Object[] recordArray = records.toArray();
		Arrays.sort(recordArray, new ActionSorter.DateDescComparator());
		records.clear();
		for(int i=0; i<recordArray.length; i++){
			records.add((ActionBase)recordArray[i]);
		}
			
	}
	
	@Override
	public void parseData(SoapSerializationEnvelope bodyIn) {
		try {
			SoapObject result = (SoapObject)bodyIn.bodyIn;
			String value = result.getProperty("return").toString();
			Logger.logClass(JsonBase.class, "value:"+value);
			int num = result.getPropertyCount();
			
			// a single value without separators is a result code
			if(num==1 && value.indexOf(",")==-1){
				// A zero code returns without touching records or mErrorMsg.
				int code = Integer.parseInt(result.getPropertyAsString(0));
				if(code!=0){
					mErrorMsg = ACTION.get(code);
				}
				return;
			}

			ArrayList<ActionBase> newActions = new ArrayList<ActionBase>();
			for(int i=0; i<num; i++){
				ActionBase record = parseRecord(result.getPropertyAsString(i));
				
				// Records the store does not report as pending are neither merged nor uploaded.
				if(store.uploadPending(record.mUid, record.mType)){
					newActions.add(record);
					mergeRecord(record);
				}
			}
			
			// upload only when more than half a page was merged or more new records came than were merged
			if(records.size()<=(getPageSize() /2) && newActions.size() <= records.size()){
		       	return;
		    }
			
			// Example with a page size of 20: 8 merged with 5 new returns early; 11 merged, or 8
			// merged with 9 new, uploads the new ones.
			store.uploadActions(newActions);
		} catch (Exception e) {
			Logger.logClass(JsonBase.class, "parsePackage:"+e.getMessage());
		}
		
	}
	
	@Override
	public void parseData(JSONObject data){
        try{
        	int num = 0;
			JSONObject results = data.getJSONObject("results");
		         if(!results.isNull("list")){
		        	 // The JSON strings are wrapped in a SoapObject so the loop below matches the
		        	 // SOAP path. Without a "list", nothing is merged.
		        	 SoapObject result = new SoapObject("String", "body");
		        	 
		        	 JSONArray list = results.getJSONArray("list");
		        	 for(int i=0; i<list.length(); i++){
		        		 result.addProperty("String"+i, list.getString(i));
		        	 }
		        	 
		        	num = result.getPropertyCount();
			
					ArrayList<ActionBase> newActions = new ArrayList<ActionBase>();
					for(int i=0; i<num; i++){
						ActionBase record = parseRecord(result.getPropertyAsString(i));
						
						if(store.uploadPending(record.mUid, record.mType)){
							newActions.add(record);
							mergeRecord(record);
						}
					}
					
					if(records.size()<=(getPageSize() /2) && newActions.size()<= records.size()){
				       	return;
				    }
					
					store.uploadActions(newActions);
				}
			} catch (Exception e) {
	        	Logger.logClass(NetworkRequest.class, "error:"+e.getMessage());
				e.printStackTrace();
			}
	}

	// fields: uid,packName,name,url,date,openMode
	public static ActionBase parseRecord(String data){
		// Expects at least six comma-separated fields. Fewer fields, or a non-numeric uid or date,
		// throws, and the caller's catch drops the rest of that batch. Each record starts with
		// mCount 1 and mType 27.
		ActionBase record = new ActionBase();
		String[] line = data.split(",");
		
		record.mUid = Integer.parseInt(line[0]);
		record.mName= line[2];
		record.mPackName = line[1];
		record.mUrl = line[3];
		record.mDate= Long.parseLong(line[4]);
		record.mType = 27;
		record.mCount= 1;
		record.mVersion = DateFormatUtils.formatIsoDate(record.mDate);
		record.mOpenMode = line[5];
		
		
		return record;
	}
	
}
