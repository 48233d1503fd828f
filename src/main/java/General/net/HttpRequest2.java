/*
 * Declares what a request supplies (a key, a URL, its HttpProcess, files to send) and the
 * callbacks that parse a reply given as a string, JSON object or SOAP envelope.
 */
package General.net;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public interface HttpRequest2
{
	public String getFixedKey();
	
	public String getHttpUrl();
	
	public HttpProcess getProcess();
	
	public void parseData(String strRet);
	
	public void parseData(JSONObject jsonRet);
	
	public void parseData(SoapSerializationEnvelope mSoapEnvelope);
	
	public boolean isDoSucess(JSONObject jsonRet);
	
	public int parsePackage(String strRet);
	
	public int parsePackage(JSONObject jsonRet);
	
	public int parsePackage(SoapSerializationEnvelope mSoapEnvelope);
	
	public void setPaintState(int nState);
	
	public Map<String,File> getSendFile();
}
