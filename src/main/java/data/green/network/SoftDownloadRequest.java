/*
 * Reports a download of one item to the adddown action, with type and id in the URL. It is built
 * without a ResultHandler, and parseData is empty, so the response is ignored.
 */
package data.green.network;

import android.content.Context;

import data.green.base.my.AppstoreBase;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class SoftDownloadRequest extends AppstoreBase {

	public String type = "soft";
	public int id = 0;
	private static final String ADD_DOWN_PATH = "core/softinfo.php?action=adddown&type=";
	public SoftDownloadRequest(Context context, String type,int id) {
		super(context);
		this.type = type;
		this.id = id;
	}

	@Override
	public String getHttpUrl() {
		return ADD_DOWN_PATH + type+"&id=" + id;
	}

	@Override
	public void parseData(JSONObject jsonObj) {
		
	}

	@Override
	public Map<String, File> getSendFile() {
		return null;
	}

}
