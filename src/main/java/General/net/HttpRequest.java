/*
 * Base request object whose URL, parsing and process hooks return empty defaults here; callers
 * start it with connectionHttp, which resets state and runs a ConnectionTask on a new thread. Its
 * fields (mHttpState, mObject, mErrorMsg, mIsConnection, the paging counters) are shared with that
 * task and with the result handler, which reads mObject and mErrorMsg on the main thread.
 * setPaintState(1) hands the request to mHttpEnd, whose MessageHandler then calls parseData and
 * shows errors according to mShowMsgMode. Paging keeps the current page mCp below the available
 * pages mAp, and moveNextPage advances only after the previous load has ended or been stopped.
 */
package General.net;

import General.util.Logger;
import General.util.PhoneNumberValidator;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpRequest implements HttpRequest2{
	/**
	 * External storage directory path followed by a slash; isSDCardFile matches URLs against it.
	 */
	public static final String SDCARD_FILE_FORMAT=Environment.getExternalStorageDirectory()+"/";
	public static final String ASSET_FILE_FORMAT="file:///android_asset/";
	public static final String CACHE_FILE_FORMAT=".cache";
    public Context mContext;
    private ConnectionTask mOnline = null;
    private boolean mIsOpenProcess = true;
    private HttpProcess mHttpProcess = null;
    private String mCacheFileName ="";
    /**
     * Stored by openCacheFileState, default 0, and only read back through getCacheMode here.
     */
    private int mCacheMode = 0;
    private boolean mCatchUrl = false;
    
    //open or close cookie
    private boolean mIsCookie = false;
    private boolean mIsWebService = false;
    
    // is http url connection
    private boolean mIsHttpURL = true;
    
    //the process state in connection 
    public int mHttpState = 0;
    public int mOpenNum = 0;
    
    //the mes back from server
    public String mErrorMsg = "";
    
    /**
     * 0 is just show txt, 1 is show dialog, 2 is show toast
     */
    protected int mShowMsgMode = HttpRequest.SHOWMSGMODE_TOAST;
    protected final static int SHOWMSGMODE_NORMAL = 0;
    protected final static int SHOWMSGMODE_DIALOG = 1;
    protected final static int SHOWMSGMODE_TOAST = 2;
    
    //the data back from server
    public Object mObject;
    
    //the current page and the page count
    public int mCp = 1,mAp = 1,mTotal = 0;
    
    /**
     * True from connectionHttp until setPaintState clears it; moveNextPage sets it again when it
     * advances a page.
     */
    public boolean mIsConnection = true;
    
    //receives the result on the UI thread
    public ResultHandler mHttpEnd;
	
	public boolean isHttpURLConnection(){
		return mIsHttpURL;
	}
	
	public void openHttpResponse(){
		mIsHttpURL = false;
	}
	
	/**
	 * Leaves mCp 1 and mAp 2, so isHaveNextPage becomes true and one page move is possible.
	 */
	public void nextPage(){
		mTotal = 1;
		mCp = 1;
		mAp = mCp + 1;
	}
	
	/**
	 * Ends with mCp and mAp both 1 and mTotal 0, so isHaveNextPage is false.
	 */
	public void initPage(){
		mTotal = 1;
		mAp = 1;
		mCp = 1;
		mTotal = 0;
	}
	
	/**
	 * Zeroing mCp makes both isHaveNextPage and moveNextPage refuse, since both need mCp > 0.
	 */
	public void clearPage(){
		mTotal = 0;
		mAp = 0;
		mCp = 0;
	}
	
	public int getCp() {
		return mCp;
	}

	public int getAp() {
		return mAp;
	}
	
	public int getTotal() {
		return mTotal;
	}
	
	public boolean isHaveNextPage() {
		return mCp < mAp && mCp > 0;
	}
	
	/**
	 * Refuses while a load is running unless it was stopped (state 3), and when no page is left;
	 * e.g. with mCp 1 and mAp 2 after setPaintState, it moves to page 2 and marks the connection
	 * running again, and a later call fails because mCp equals mAp.
	 */
	public boolean moveNextPage() {
		boolean result = true;
		if ((mIsConnection && mHttpState != 3)
				|| mCp >= mAp || mCp <= 0) {
			result = false;
		} else {
			mCp++;
			mIsConnection = true;
		}
		return result;
	}
	
	public boolean isConnection() {
		return mIsConnection;
	}
	
	/**
	 * names the cache file after the given class
	 * @param aClass
	 */
	public void openCacheFileState(Class aClass){
		openCacheFileState(aClass ,0);
	}
	
	/**
	 * names the cache file after the given class and sets the cache mode
	 * @param aClass
	 */
	public void openCacheFileState(Class aClass,int cacheMode){
		// A null class leaves the previous file name and mode untouched; e.g. a class named
		// NewsList yields "NewsList.cache".
		if(aClass == null){
			return ;
		}
		mCacheFileName = aClass.getSimpleName()+CACHE_FILE_FORMAT;
		mCacheMode = cacheMode;
	}
	
	public boolean isCacheFileState(){
		// Needs both a non-empty name and a Context, so a request built with a null context never
		// counts as cached.
		return mCacheFileName != null && mCacheFileName.length() > 0 && mContext != null;
	}
	
	public String getCacheFileName(){
		return mCacheFileName;
	}
	
	public int getCacheMode(){
		return mCacheMode;
	}
	
	public boolean isAssetsFile(){
		String url = getHttpUrl();
		if(PhoneNumberValidator.isEmpty(url)){
			return false;
		}
		// Only a URL starting with the asset prefix counts; the base getHttpUrl returns an empty
		// string, so this is false unless that method is overridden.
		return url.indexOf(ASSET_FILE_FORMAT) == 0;
	}
	
	public boolean isSDCardFile(){
		String url = getHttpUrl();
		if(PhoneNumberValidator.isEmpty(url)){
			return false;
		}
		return url.indexOf(SDCARD_FILE_FORMAT) == 0;
	}
	
	public boolean isCookie() {
		return mIsCookie;
	}
	
	public void openCookie(){
		mIsCookie = true;
	}
	
	public boolean isCatchUrl() {
		return mCatchUrl;
	}
	
	public void openCatchUrl(){
		mCatchUrl = true;
	}
	
	public boolean isWebService() {
		return mIsWebService;
	}
	
	public void openWebService(){
		mIsWebService = true;
	}
	
	public void openDialogMode(){
		mShowMsgMode = HttpRequest.SHOWMSGMODE_DIALOG;
	}
	
	public void openToastMode(){
		mShowMsgMode = HttpRequest.SHOWMSGMODE_TOAST;
	}
	
	public void openNormalMode(){
		mShowMsgMode = HttpRequest.SHOWMSGMODE_NORMAL;
	}
	
	public HttpRequest(Context context){
		this(context, null);
	}
	
	public HttpRequest(Context context , ResultHandler httpEnd) {
        mContext = context;
        mHttpEnd = httpEnd;
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public String getFixedKey() {
		return "";
	}

	public void sendMessage(String content) {
		// Messages reach the process only after connectionHttp has created it and only if that
		// call asked for the process display.
		if (mIsOpenProcess && mHttpProcess != null) {
			mHttpProcess.showMessage(content);
		}
	}

	public void sendMessage(String action, Intent data) {
		if (mIsOpenProcess && mHttpProcess != null) {
			mHttpProcess.showMessageWithIntent(action ,data);			
		}
	}

	public void sendMessage(String content, int type) {
		if (mIsOpenProcess && mHttpProcess != null) {
			mHttpProcess.showMessageWithMode(content , type);
		}
	}

	public void connectionHttp(boolean isOpenProcess) {
		mIsOpenProcess = isOpenProcess;
		if(mHttpProcess == null){
			// getProcess is called again to fetch the instance; with the base null result a
			// DialogProcess wrapping this request is used, and the process is kept for later
			// calls.
			mHttpProcess = (getProcess() == null)?new DialogProcess(this):getProcess();
		}
		mHttpProcess.showDialog(isOpenProcess);
		// Clears the outcome of any earlier run so the task and handler start from a fresh
		// request.
		mHttpState = 0;
		mOpenNum = 0;
		mErrorMsg = "";
		mObject = null;
		mIsConnection = true;
		// stopConnection and endConnection drop the task, so the next call builds a new one;
		// otherwise the same task object is run by another new thread.
		if(mOnline == null){
			mOnline = new ConnectionTask(this);
		}
		new Thread(mOnline).start();
	}

	public void stopConnection() {
		// State 3 lets moveNextPage advance even while mIsConnection is still true.
		mHttpState = 3;
		if (mHttpProcess != null) {
			mHttpProcess.dismissDialog();
		}
		mOnline = null;
	}
	
	public void endConnection() {
		// State 2 marks normal completion; unlike 3 it does not unblock moveNextPage while
		// mIsConnection is true.
		mHttpState = 2;
		if (mHttpProcess != null) {
			mHttpProcess.dismissDialog();
		}
		mOnline = null;
	}

	@Override
	public String getHttpUrl() {
		return "";
	}

	@Override
	public int parsePackage(JSONObject jObject) {
		// The stored payload's type later decides which parseData overload MessageHandler calls;
		// all three base forms return 1.
		mObject = jObject;
		return 1;
	}
	
	@Override
	public int parsePackage(SoapSerializationEnvelope jObject) {
		mObject = jObject;
		return 1;
	}
	
	@Override
	public int parsePackage(String jObject) {
		mObject = jObject;
		return 1;
	}

	/**
	 * if you want send the file to server , it will be return filemap
	 */
	@Override
	public Map<String, File> getSendFile() {
		return null;
	}

	public String encode(String msg) {
		return UrlEncoder.encode(msg, "UTF-8");
	}

	@Override
	public void parseData(JSONObject object) {
	}
	
	@Override
	public void parseData(SoapSerializationEnvelope object){
	}

	@Override
	public void parseData(String object) {
	}

	/**
	 * check if request is do sucess, otherwise keeps the server message in mErrorMsg
	 * @param data
	 */
	@Override
	public boolean isDoSucess(JSONObject data) {
		// A missing or null "state" counts as 1 and succeeds; only state 0 fails. E.g. {"state":0}
		// with no "msg" stores the fallback text "date is null" and returns false. Any exception
		// is caught and leaves the result at true.
		boolean isSucess = true;
		try {
			int state  = 1;
			if(!data.isNull("state")){
				state = data.getInt("state");
			}
			Logger.logClass(NetworkRequest.class, "state:"+state);
			if(state == 0){
				if(!data.isNull("msg")){
					mErrorMsg = data.getString("msg");					
				}else{
					mErrorMsg = "date is null";
				}
				Logger.logClass(NetworkRequest.class, "mMsg:"+mErrorMsg);
				isSucess =  false;				
			}
		} catch (Exception e) {
		}
		return isSucess;
	}
	
	@Override
	public HttpProcess getProcess() {
		return null;
	}
	
	/**
	 * returns the value for the key, or a default value if it is missing or invalid
	 * @param json
	 * @param key
	 */
	public static int jsonToInt(JSONObject json,String key) throws Exception{
		// A missing, null or unconvertible value, or a null json, yields 0; every exception is
		// caught here despite the throws clause, and the sibling readers below follow the same
		// pattern with their own defaults.
		try {
			if (!json.isNull(key)) {
				return json.getInt(key);
			}
		} catch (Exception e) {
			
		}
		return 0;
	}
	
	public static float jsonToFloat(JSONObject json,String key) throws Exception{
		try {
			if (!json.isNull(key)) {
				// Reads the value as a string and parses it, so "2.5" and 2.5 both give 2.5f; a
				// non-numeric string gives 0.0f.
				return Float.parseFloat(json.getString(key));
			}
		} catch (Exception e) {
			
		}
		return (float) 0.0;
	}
	
	public static String jsonToString(JSONObject json,String key) throws Exception{
		try {
			if (!json.isNull(key)) {
				return json.getString(key);
			}
		} catch (Exception e) {
			
		}
		return "";
	}
	
	public static long jsonToLong(JSONObject json,String key) throws Exception{
		try {
			if(!json.isNull(key)){
				return json.getLong(key);
			}
		} catch (Exception e) {
		}
		return 0;
	}
	
	public static boolean jsonToBoolean(JSONObject json,String key) throws Exception{
		try {
			if(!json.isNull(key)){
				return json.getBoolean(key);
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	public static JSONArray jsonToArray(JSONObject json,String key) throws Exception{
		try {
			if(!json.isNull(key)){
				// Returns null, not an empty array, when the key is missing or not an array, so
				// callers must check for null.
				return json.getJSONArray(key);
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static JSONObject jsonToJSON(JSONObject json,String key) throws Exception{
		try {
			if(!json.isNull(key)){
				return json.getJSONObject(key);
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	@Override
	public void setPaintState(int type){
		// Only type 1 delivers a result: it creates a DefaultHttpEnd if no handler was given and
		// posts this request to the main thread through start.
		switch (type) {
			case 1 :
				if (mHttpEnd == null) {
					mHttpEnd = new DefaultHttpEnd(this);
				}
				if (mHttpEnd != null) {
					mHttpEnd.start(this);
				}
				break;
	
			default:
				break;
		}
		// Cleared for every type, which is what lets moveNextPage advance to the next page.
		mIsConnection = false;
	}
}
