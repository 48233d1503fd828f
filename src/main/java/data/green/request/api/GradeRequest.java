/*
 * Lists the questions of one grade, adding gid to the paged list query that the base class parses.
 */
package data.green.request.api;

import android.content.Context;

import General.net.ResultHandler;

/**
 * 從後端取得指定分級(gid)的問題列表
 * */
public class GradeRequest extends RequestListRequest{

	/**
	 * The default of 1 is replaced by the constructor argument.
	 */
	public int gradeId = 1;
	
	public GradeRequest(Context context, ResultHandler rh, int gradeId) {
		super(context,rh);
		
		setType(GRADE_TYPE);
		this.gradeId = gradeId;
	}
	
	public void setGradeId(int gradeId){
		this.gradeId = gradeId;
	}

	@Override
	public String getHttpUrl() {
		return RequestListRequest.urlPath+"cp="+mCp+"&type="+type+"&gid="+gradeId;
	}
	
}
