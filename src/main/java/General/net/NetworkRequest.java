/*
 * Runs one HttpRequest to completion: runRequest picks the SOAP path (callSoap) or the URL path
 * (requestWithRetry), and both end in checkRetry, whose 0-or-1 result is passed to setPaintState.
 * The URL path takes its text from the cache, an asset, the SD card or the network. It then loops,
 * parsing the text and counting attempts in the request's mOpenNum until the request's parser
 * accepts the result or the attempt limits are reached. The request's mHttpState acts as a guard:
 * 0 means not started and 1 means running. Completion callbacks fire only if nothing changed the
 * state while the call ran. A server cookie is kept in app preferences between SOAP calls.
 */
package General.net;

import General.storage.CacheStore;
import General.preference.LongPreferenceStore;
import General.storage.TrafficCounter;
import General.file.FileUtil;
import General.net.multipart.StringPart;
import General.connectivity.NetworkUtil;
import General.util.Logger;
import app.general.lib.res.Messages;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONObject;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NetworkRequest {
	private static final String SET_COOKIE_HEADER = "Set-Cookie";
    private static final String COOKIE_HEADER = "cookie";
    
    /**
     * Stores the cookie under the key "Set-Cookie" in preferences named after the app package, so
     * each SOAP call overwrites the previous one.
     */
    private static void saveCookie(Context context, String cookie)
    {
        LongPreferenceStore ps = new LongPreferenceStore(context, context.getPackageName());
        ps.saveValue(SET_COOKIE_HEADER, cookie);
    }
    
    private static String loadCookie(Context context)
    {
        LongPreferenceStore ps = new LongPreferenceStore(context, context.getPackageName());
        // Returns an empty string when no cookie was saved yet, which callSoap treats as "send no
        // cookie header".
        return ps.loadValue(SET_COOKIE_HEADER, "");
    }
    
    public static void runRequest(HttpRequest httpRequest)
    {
    	try{
    		// Only a request in state 0 is started; any other state makes this call do nothing.
    		if(httpRequest.mHttpState == 0)
    		{
    			int failNum = 0;
     			if (httpRequest.isWebService()) {
    				httpRequest.mHttpState = 1;
    				
    				failNum = callSoap(httpRequest.getHttpUrl(), httpRequest);
    				// 只有在请求期间状态未被改变时才结束连接
    				if(httpRequest.mHttpState == 1)
    		    	{
    					httpRequest.setPaintState(failNum);
    					httpRequest.endConnection();
    					Logger.logClass(NetworkRequest.class, "web thread is stop");
    		    	}
    			}else{
    				// The fixed key is appended unless the URL is a catch URL, and then "?&" is
    				// collapsed. For example "list?&page=1" becomes "list?page=1".
    				String strUrl= httpRequest.getHttpUrl() + httpRequest.getFixedKey();
    				if (httpRequest.isCatchUrl()) {
    					strUrl = httpRequest.getHttpUrl();
    				}
    				strUrl=strUrl.replace("?&", "?");
	    			// Relative network URLs are prefixed with the configured server URL, so
	    			// "list?page=1" becomes serverUrl + "list?page=1". Asset and SD card paths and
	    			// absolute http/https URLs (matched in any letter case) are left as they are.
	    			if (!httpRequest.isAssetsFile() && !httpRequest.isSDCardFile() && strUrl.toLowerCase().indexOf("http://") != 0 && strUrl.toLowerCase().indexOf("https://") != 0) {
	    				StringBuilder sb = new StringBuilder();
	    				sb.append(httpRequest.getContext().getString(Messages.serverUrl));
	    				sb.append(strUrl);
	    				strUrl = sb.toString();
	    			}
	    			
    				httpRequest.mHttpState = 1;
    				
    				failNum = requestWithRetry(strUrl, httpRequest);
    				// Same guard as the SOAP branch: completion is reported only if the state is
    				// still 1.
    				if(httpRequest.mHttpState == 1)
    		    	{
    					httpRequest.setPaintState(failNum);
    					httpRequest.endConnection();
    					Logger.logClass(NetworkRequest.class, "thread is stop");
    		    	}
    			}
    		}
    	}catch(Exception e)
    	{
    		Logger.logClass(NetworkRequest.class, "Inter get Http:e"+e.getMessage());
    		// Any exception escaping either path stops the connection without calling
    		// setPaintState.
    		httpRequest.stopConnection();
    	}
    }
    
	
    /**
     * Tries the request until the parser stops it or the limits are hit. Each failed read, empty
     * response, exception or accepted-with-0 parse increments mOpenNum. A parse result of 4
     * increments failNum. The finally block checks mOpenNum >= 3 or failNum >= 2 after every pass
     * and returns checkRetry at once when either is true.
     */
    public static int requestWithRetry(String strUrl, HttpRequest request){
		// 统计 parsePackage 返回 4 的次数，达到 2 次时结束请求
		int failNum = 0;
		boolean isDoAlert = false;
		Context context=request.getContext();

	// With no network (state 0) nothing is attempted: mOpenNum is forced to 3, so checkRetry
	// reports the retry-limit message and returns 0.
	if (request == null || request.mContext == null|| NetworkUtil.getNetworkState(request.mContext) != 0) {
			String inString = "";
			
			while (! isDoAlert) {
				try{
					Logger.logClass(NetworkRequest.class, "URL:"+ strUrl);

					HttpResponse res = null;
					inString = "";
					// Sources are tried in order: cache, assets, SD card. An empty or null result
					// from them falls through to a network request.
					if (request.isCacheFileState()) {
						inString =new CacheStore(request.getContext()).readCache(request.getCacheFileName(),request.getCacheMode());
						Logger.logClass(NetworkRequest.class, ">>>>>>CacheFile>>>>>>");
					} else if (request.isAssetsFile()) {
						inString = FileUtil.readAssetsFile(request.getContext(),strUrl);
						Logger.logClass(NetworkRequest.class, ">>>>>>AssetsFile>>>>>>");
					} else if (request.isSDCardFile()) {
						inString = FileUtil.readSdCardFile(request.getContext(),strUrl);
						Logger.logClass(NetworkRequest.class, ">>>>>>SDCardFile>>>>>>");
					}

					if(inString == null || inString.length() <= 0 ) {
						boolean isHttpURLConnection = request.isHttpURLConnection();
						Map<String, File> files = request.getSendFile();
						// Attaching files forces the HttpClient POST path, because only that path
						// sends files.
						if (files != null)
							isHttpURLConnection = false;
						if (!isHttpURLConnection//默认使用HttpClient访问，支持文件发送
								) 
						{
							res = HttpHelper.executePost(context, strUrl,request.getSendFile());
							int resCode = res.getStatusLine().getStatusCode();
							Logger.logClass(NetworkRequest.class, "res>>>>>>" + resCode);

							// Any non-200 status leaves inString empty, which is counted below as
							// a failed attempt.
							if (resCode == HttpStatus.SC_OK) {

								StringBuffer strBuff = new StringBuffer();
								String line = null;

								InputStream instream = getResponseStream(res);
								BufferedReader br = new BufferedReader(
										new InputStreamReader(instream,
												"UTF-8"));
								// readLine drops line breaks, so multi-line bodies are joined into
								// one line.
								while ((line = br.readLine()) != null) {
									strBuff.append(line);
								}
								inString = strBuff.toString();
							}
						} else {

							HttpURLConnection httpConn = HttpHelper.openConnection(context, strUrl);
							int code = httpConn.getResponseCode();
							Logger.logClass(NetworkRequest.class, "code:"+ code);
							if (code == HttpURLConnection.HTTP_OK) {
								InputStream instream = httpConn.getInputStream();
								int ch;
								ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
								BufferedInputStream bis = new BufferedInputStream(instream);
								// Reads the body byte by byte and decodes it as UTF-8 once at the
								// end, so multi-byte characters are not split. The byte count is
								// recorded as traffic.
								while ((ch = bis.read()) != -1) {
									bytestream.write(ch);
								}
								bis.close();
								instream.close();
								byte[] bytes = bytestream.toByteArray();
								inString = new String(bytes,"UTF-8");
								if(context!=null)
									TrafficCounter.recordTraffic(context, bytes.length);
							}

						}
					}
					if (inString != null && inString.length() > 0) {
 						// Non-empty content is written back to the cache whenever cache state is
 						// on. This includes content that was just read from the cache.
 						if (request.isCacheFileState()) {
							CacheStore store = new CacheStore(request.getContext());
							 store.writeCache(request.getCacheFileName(),	inString);
						}

						Logger.logClass(NetworkRequest.class , ">>>>>>"+ inString);
						JSONObject json = null;
					 	
						// Catch URLs are parsed as plain text, and any non-zero result ends the
						// loop. Other responses must be JSON, and a JSON syntax error lands in the
						// catch block as a failed attempt.
						if (request.isCatchUrl()) {
							isDoAlert = request.parsePackage(inString) != 0;
						} else {
							 json = new JSONObject(inString);
							
							 if (request.isDoSucess(json)) {
								int parseResult = request.parsePackage(json);
								isDoAlert = parseResult != 0;
								// A result of 0 keeps the loop going and counts an attempt. A
								// result of 4 adds to failNum and also ends the loop, so one such
								// result returns checkRetry(request, 1), which is 1 while mOpenNum
								// < 3.
								if (parseResult == 0) {
									request.mOpenNum++;
								} else if (parseResult == 4) {
									failNum++;
								}
							} else {
								// A response that isDoSucess rejects ends the loop without
								// counting a failure.
								isDoAlert = true;
							}
						}
					} else {
						// Empty content means nothing usable was received, so the attempt is
						// counted and the loop repeats.
						isDoAlert = false;
						request.mOpenNum++;
					}
				} catch (Exception e) {
					Logger.logClass(NetworkRequest.class, "http:+"+ e.getMessage());
					request.mOpenNum++;
					e.printStackTrace();
				}finally{
					if(request.mOpenNum>=3||failNum>=2)
					{
						return checkRetry(request,failNum);
					}
				}
			}
	} else {
		request.mOpenNum = 3;
		return checkRetry(request,1);
		
	}

		return checkRetry(request,failNum);
	}

    /** 
    * 获得正确的输入流，对字节流进行了处理 
    * @return InputStream 
    */ 
   public static InputStream getResponseStream(HttpResponse response){ 
       // Sniffs the first two bytes for the GZIP magic number 0x1f8b and wraps the stream in a
       // GZIPInputStream when it matches. mark and reset keep those bytes in the stream. On any
       // exception, whatever stream was assigned so far is returned; this is null if getContent
       // itself failed.
       InputStream is = null; 
       try { 
           is = response.getEntity().getContent(); 
           BufferedInputStream bis = new BufferedInputStream(is); 
           bis.mark(2);
           // 取前两个字节 
           byte[] header = new byte[2]; 
           int result = bis.read(header);
           // reset输入流到开始位置 
           bis.reset(); 
           // 判断是否是GZIP格式 
           int headerData = getShort(header); 
           if (result != -1 && headerData == 0x1f8b) {
               is = new GZIPInputStream(bis); 
           } else {
               is = bis;
           }
       } catch (Exception e) { 

       } 

       return is; 

   }

   private static int getShort(byte[] data) { 
       // Combines two bytes big-endian. For 1f 8b this gives 0x1f00 | 0x8b = 0x1f8b. A first byte
       // of 0x80 or more sign-extends to a negative value, which can never match.
       return (data[0] << 8) | (data[1] & 0xff); 
   } 

    /**
     * Treats the text before '?' as the SOAP method name and each name=value pair after it as a
     * string property. For example "getList?a=1&b=2" calls getList with a=1 and b=2. Because the
     * finally block returns checkRetry(request, 0), every path inside the try returns that value,
     * including the early return when there is no '?'. That value is 1 while mOpenNum < 3. Only
     * the no-network branch returns 0 directly.
     */
    public static int callSoap(String strUrl,HttpRequest request)
    {
    	Context context=request.getContext();
    	String strNameSpace=context.getString(Messages.soapNamespace);
    	String strEndPoint=context.getString(Messages.soapEndpoint);
    	 int failNum = 0;
		 if(NetworkUtil.getNetworkState(context) == 0)
		 {
			 Logger.showToast(context, "network error");
		 }else{
    	String strMethod="";
    try{

        	int splitIndex=strUrl.indexOf("?");
        	if(splitIndex==-1)
        	{
        		return failNum;
        	}
        	strMethod=strUrl.substring(0,splitIndex);
        	
        	Logger.logClass(NetworkRequest.class, "methodName:[" + strMethod+"]");
        	StringPart[] strParts=null;
        	
        	int cnt=0;
        	// Parameters are parsed only when at least two characters follow the '?'.
        	if(splitIndex+1<strUrl.length()-1)
        	{
        		String[] strArr=strUrl.substring(splitIndex+1).split("&");
        		if(strArr!=null)
        		{
        			strParts=new StringPart[strArr.length];
        			for(int i=0;i<strArr.length;i++)
            		{
        				String strArrInner=strArr[i];
        				int splitIndexInner=strArrInner.indexOf("=");
        				// Pairs without '=' are skipped, and cnt counts only kept pairs, so array
        				// slots past cnt stay null and are never read.
        				if(splitIndexInner!=-1)
        				{
        					Logger.logClass(NetworkRequest.class, "["+strMethod+"]"+ strArr[i].substring(0,splitIndexInner) + ":"+ strArr[i].substring(splitIndexInner+1));
        					strParts[cnt++]=new StringPart(strArr[i].substring(0,splitIndexInner),strArr[i].substring(splitIndexInner+1),"UTF-8");
        				}
        				
            		}
        		}
        		
        	}

        	// Creating SOAP envelope
    	    SoapObject request2 = new SoapObject(strNameSpace, strMethod);
			if (strParts != null) {
				for (int i = 0; i < cnt; i++) {
					request2.addProperty(strParts[i].getName(), strParts[i]
							.getValue());
				}
			} 
			HttpTransportSE httpTS = new HttpTransportSE(strEndPoint);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
			envelope.bodyOut = request2;
			envelope.dotNet = false;
			envelope.setOutputSoapObject(request2);

			List<HeaderProperty> headerProperty=null;
	        String cookie=loadCookie(request.getContext());
	    	// The saved cookie is sent only when the request asks for cookies and one is stored;
	    	// otherwise the header list is null.
	    	if(request.isCookie()&&cookie!=null&&cookie.length()>0)
            {
    	      headerProperty=new ArrayList <HeaderProperty> ();
		      headerProperty.add(new HeaderProperty(
						NetworkRequest.COOKIE_HEADER,
						cookie));
    	    }
    	    
    	    
			List<HeaderProperty> h=(List<HeaderProperty>) httpTS.call(null, envelope, headerProperty);
			// Stores the first non-empty header value whose key contains "cookie" in any case.
			for(HeaderProperty hp:h)
			{
				if(hp==null)continue;
				String key=hp.getKey(),value=hp.getValue();
				// A lower-cased key such as "set-cookie" contains "cookie", so both request-style
				// and response-style cookie headers match.
				if(key==null||key.toLowerCase().indexOf(COOKIE_HEADER)==-1)
				{continue;}
				if(value==null||value.length()<1)
				{continue;}
				saveCookie(request.getContext(), value);
				break;
			}
			
			
          	  Logger.logClass(NetworkRequest.class, "==["+strMethod+"]WebConnect http:+" + envelope.getResponse());

				if (envelope.getResponse() == null) {
					Logger.logClass(NetworkRequest.class,
							">>>>>>>["+strMethod+"]WebConnect http is null");
				} else {
					// The request parses the whole envelope; a null response is only logged.
					request.parsePackage(envelope);
				}
    	
   }catch(Exception e){
	   Logger.logClass(NetworkRequest.class, "********["+strMethod+"]WebConnect http error:+" + e.getMessage());
   		// A failed call counts as an attempt, which checkRetry uses to decide between 1 and 0.
   		request.mOpenNum++;
	   e.printStackTrace();
   }finally{
	  return checkRetry(request,failNum);
   }

		 }
		 
		 return failNum;
	}    
    
	/**
	 * Returns 1 to allow a retry, or 0 after stopping the connection. mOpenNum >= 3 sends the
	 * retry-limit message with argument 1, but only when a context exists. Otherwise failNum >= 2
	 * sends the request-failed message. For example, mOpenNum 1 with failNum 1 returns 1, while
	 * mOpenNum 1 with failNum 2 returns 0.
	 */
	public static int checkRetry(HttpRequest request,int failNum)
	{
		Context context=request.getContext();
		if(request.mOpenNum>=3)
		{
			request.stopConnection();
			if(context!=null){
					request.sendMessage(context.getString(Messages.retryLimitReached),1);
			}
			return 0;
		}else{
			if(failNum<2){
				return 1;
			}
			request.stopConnection();
			request.sendMessage(context.getString(Messages.requestFailed));
			return 0;
		}		
	}
	
	/**
	 * Null and empty arrays count as length 0, so concat(null, {1,2}) gives {1,2} and two nulls
	 * give an empty array.
	 */
	public byte[] concat( byte[] first, byte[] second)
	{
		int offset=0;
		int fLength=0;
		int sLength=0;
		if(first!=null&&first.length>0)
			fLength=first.length;
		if(second!=null&&second.length>0)
			sLength=second.length;
		
	      byte[] result = new byte[fLength+sLength];
		 if(first!=null&&fLength>0)
	      System.arraycopy(first, 0, result , offset, fLength);
		 if(second!=null&&sLength>0)
	      System.arraycopy(second, 0, result, fLength, sLength);
	      return result;
	}

}
