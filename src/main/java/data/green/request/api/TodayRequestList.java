/*
 * Lists today's questions by fixing the type to TODAY_TYPE, paged through mCp.
 */
package data.green.request.api;

import android.content.Context;

import General.net.ResultHandler;

/**
 * 從後端取得今日的問題列表
 * */
public class TodayRequestList extends RequestListRequest{
	
	public TodayRequestList(Context context, ResultHandler rh) {
		super(context,rh);
		
		setType(TODAY_TYPE);
	}

	@Override
	public String getHttpUrl() {
		return RequestListRequest.urlPath+"cp="+mCp+"&type="+type;
	}
	
}
