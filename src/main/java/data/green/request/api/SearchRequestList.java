/*
 * Searches questions by keyword, using the same paging and parsing as the other list requests.
 */
package data.green.request.api;

import android.content.Context;

import General.net.ResultHandler;

/*
 * 進行文字搜尋查詢的類別
 * */
public class SearchRequestList extends RequestListRequest{

	public String keyword = "";
	
	public SearchRequestList(Context context, ResultHandler rh) {
		super(context,rh);
		
		setType(SEARCH_TYPE);
	}
	
	public void setKeyword(String keyword){
		this.keyword = keyword;
	}

	@Override
	public String getHttpUrl() {
		// The keyword goes through encode; cp and type are sent as is.
		return RequestListRequest.urlPath+"cp="+mCp+"&type="+type+"&key="+encode(keyword);
	}

	
}
