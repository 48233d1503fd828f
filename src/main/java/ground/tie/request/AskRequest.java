/*
 * Builds the URL for a paged ask list. ListRequest parses the reply, using page type 1 so each
 * entry is read as that kind of MedalItem.
 */
package ground.tie.request;

import General.net.ResultHandler;

import android.content.Context;

import data.green.request2.R;

public class AskRequest extends ListRequest {
    public static final String TYPE_NEW = "type_new";
    public static final String TYPE_ASK = "type_ask";
    public static final String TYPE_INVITE = "type_invite";
    public static final String TYPE_MY = "type_my";
    public static final String TYPE_BBS = "type_bbs";
    public int type = 0;
    public int uid;
    public int tid;
    private static final String ASK_PATH = "core/ask.php?";
    
	public AskRequest(Context context, ResultHandler resultHandler,int type,int uid) {
    	super(context, resultHandler,1);
    	this.type = type;
    	this.uid = uid;
    	openNormalMode();
    }
	public void setTid(int tid){
    	this.tid = tid;
    }
	@Override
    public String getHttpUrl() {
		String t = "";
		// The numeric type picks the query value: 0 invite, 2 new, 5 ask, 6 my, 12 bbs, and any
		// other value sends an empty type. For example, type 5, uid 3, page 2 and tid 0 give
		// ask.php?cp=2&type=type_ask&uid=3&tid=0.
		if(type == 0) t=TYPE_INVITE;
		else if(type == 2) t=TYPE_NEW;
		else if(type == 5) t=TYPE_ASK;
		else if(type == 6) t=TYPE_MY;
		else if(type == 12) t=TYPE_BBS;
        return mContext.getString(R.string.ground_url_host)  + ASK_PATH+"cp="+mCp+"&type="+t+"&uid="+uid+"&tid="+tid;
    }
    

    

}
