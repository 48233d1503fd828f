/*
 * Reports the device description to the server and ignores the reply. buildPayload joins the
 * MachineBase fields with "|", encodes the string with Codec, wraps it between Codec separators 2
 * and 3, and URL-encodes it as the z parameter.
 */
package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.base.MachineBase;

import General.net.Codec;
import General.net.UrlEncoder;

import org.json.JSONObject;

public class MachineRequest extends JsonBase{
	
	private static final String MACHINE_PATH = "s/machine.php?z=";
	
	private MachineBase machine = new MachineBase(mContext);
	
	public String buildPayload(){
		String data = machine.mImei+"|"+machine.mImsi+"|"+machine.mType+"|"+machine.mRes+
		"|"+machine.mFirm+"|"+machine.mFormat+"|"+machine.mOs+"|"+machine.mOsVersion+"|"+machine.mMyNetworkInfo+"|";
		data = Codec.encode(data);
		data = UrlEncoder.encode(Codec.separator(2)+data+Codec.separator(3), "UTF-8");
		
		return data;
	}
	
	public MachineRequest(Context context) {
		super(context);
	}

	@Override
	public String getHttpUrl() {
		
		return MACHINE_PATH +buildPayload();
	}

	@Override
	public void parseData(JSONObject data) {
		
		
	}
}
