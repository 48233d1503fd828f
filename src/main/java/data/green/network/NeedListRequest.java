/*
 * Builds a paged list request, starting at page 1 (mCp). At construction, listType selects either
 * the need list or the category list, and the two-argument form defaults to category.
 */
package data.green.network;

import android.content.Context;

import data.green.base.my.AppstoreBase;

import General.net.ResultHandler;

import java.io.File;
import java.util.Map;

public class NeedListRequest extends AppstoreBase {

	public int id;
	public int listType = TYPE_CATEGORY;
	
	public static final int TYPE_NEED = 0;
	public static final int TYPE_CATEGORY = 1;
	private static final String NEED_LIST_PATH = "core/needlist.php?";
	private static final String TYPE_PATH = "core/type.php?";
	
	public NeedListRequest(Context context, ResultHandler resultHandler, int id, int type) {
		super(context, resultHandler);
		mCp = 1;
		this.id = id;
		listType = type;
	}
	
	public NeedListRequest(Context context, ResultHandler resultHandler, int id) {
		this(context,resultHandler,id,TYPE_CATEGORY);
	}

	

	@Override
	public String getHttpUrl() {
		String url = "";
		
		// Only TYPE_NEED uses the need path. Any other value sends id as tid to the type path: for
		// example, id 5 on page 2 gives core/type.php?tid=5&cp=2.
		if (this.listType == TYPE_NEED){
			url = NEED_LIST_PATH + "id=" + id+"&cp="+mCp;
		} else {
			url = TYPE_PATH + "tid=" + id+"&cp="+mCp;
		}
		return url;
	}

	@Override
	public Map<String, File> getSendFile() {
		return null;
	}
}
