/*
 * Lists questions still in progress by fixing the type to ING_TYPE, paged through mCp.
 */
package data.green.request.api;

import android.content.Context;

import General.net.ResultHandler;

/**
 * 從後端取得進行中的問題列表
 * */
public class OngoingRequestList extends RequestListRequest{

	public OngoingRequestList(Context context, ResultHandler rh) {
		super(context,rh);
		
		setType(ING_TYPE);
	}

	@Override
	public String getHttpUrl() {
		return RequestListRequest.urlPath+"cp="+mCp+"&type="+type;
	}
	
}
