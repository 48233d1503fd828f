/*
 * Asks the server to send the password for the code given to setCode by SMS. The code goes into
 * mpcode unencoded and is empty if never set; the reply is not parsed.
 */
package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;

import General.net.ResultHandler;

import org.json.JSONObject;

public class PwdBySmsRequest extends JsonBase{

	private static final String PWD_SMS_PATH = "retrievePwdBySMSMP2WEB?";
	private String code = "";
	
	public PwdBySmsRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}
	
	public void setCode(String code){
		this.code = code;
	}
	
	@Override
	public String getHttpUrl() {
		
		return PWD_SMS_PATH+"mpcode="+code;
	}

	@Override
	public void parseData(JSONObject data) {
		
	}
}
