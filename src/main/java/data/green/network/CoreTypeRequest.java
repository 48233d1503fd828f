/*
 * Request for the app-store type list: the URL is the type endpoint followed by the given type,
 * and no files are sent.
 */
package data.green.network;

import General.net.ResultHandler;

import android.content.Context;

import data.green.base.my.AppstoreBase;

import java.io.File;
import java.util.Map;

public class CoreTypeRequest extends AppstoreBase {
	private static final String typeUrlPrefix = "core/type.php?type=";
	public String type = "soft";
	
	public CoreTypeRequest(Context cxt, ResultHandler handler, String type) {
		super(cxt, handler);
		// The page counter starts at 1 for this request.
		this.mCp = 1;
		this.type = type;
	}
	
	@Override
	public String getHttpUrl() {
		// For example, type "soft" gives "core/type.php?type=soft".
		StringBuilder strb = new StringBuilder();
		strb.append(typeUrlPrefix);
		strb.append(this.type);
		return strb.toString();
	}

	@Override
	public Map<String, File> getSendFile() {
		return null;
	}
}
