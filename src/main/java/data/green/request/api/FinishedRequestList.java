/*
 * Lists resolved questions by fixing the list type to SUCCESS_TYPE; paging uses mCp, which the
 * base parsePaging updates after each page.
 */
package data.green.request.api;

import android.content.Context;

import General.net.ResultHandler;

/**
 * 從後端取得已解決的問題列表
 * */
public class FinishedRequestList extends RequestListRequest{

	public FinishedRequestList(Context context, ResultHandler rh) {
		super(context,rh);
		
		setType(SUCCESS_TYPE);
	}

	@Override
	public String getHttpUrl() {
		return RequestListRequest.urlPath+"cp="+mCp+"&type="+type;
	}
	
}
