/*
 * Asks the server to send the password for the code given to setCode by email. The code goes into
 * mpcode unencoded and is empty if never set; the reply is not parsed.
 */
package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;

import General.net.ResultHandler;

import org.json.JSONObject;

public class PwdByEmailRequest extends JsonBase{

	private static final String PWD_EMAIL_PATH = "retrievePwdByEmailMP2WEB?";
	private String code = "";
	
	public PwdByEmailRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}
	
	public void setCode(String code){
		this.code = code;
	}
	
	@Override
	public String getHttpUrl() {
		return PWD_EMAIL_PATH+"mpcode="+code;
	}

	@Override
	public void parseData(JSONObject data) {
		
	}
}
