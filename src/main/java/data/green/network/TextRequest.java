/*
 * Fetches a caller-supplied URL as plain text and stores the raw body in the public result field,
 * which stays empty until parseData runs.
 */
package data.green.network;

import General.net.ResultHandler;
import General.net.base.TextBaseRequest;

import android.content.Context;

import java.io.File;
import java.util.Map;

public class TextRequest extends TextBaseRequest {

	private String url = "";
	public String result = "";
	
	public TextRequest(Context context, ResultHandler resultHandler,String url) {
		super(context, resultHandler);
		this.url = url;
	}
	
	/**
	 * Lets one instance be pointed at another address; getHttpUrl returns the url as it is.
	 */
	public void setUrl(String url){
		this.url = url;
	}
	
	@Override
	public String getHttpUrl() {
		return url;
	}

	@Override
	public Map<String, File> getSendFile() {
		return null;
	}

	@Override
	public void parseData(String str) {
		result = str;
	}

}
