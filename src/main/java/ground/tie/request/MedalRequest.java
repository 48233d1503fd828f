/*
 * Builds the URL for a paged medal list; ListRequest parses the reply with page type 0.
 */
package ground.tie.request;

import General.net.ResultHandler;

import android.content.Context;

import data.green.request2.R;

public class MedalRequest extends ListRequest {
	public static final String TYPE_NEW = "type_new";
    public static final String TYPE_MEDAL = "type_medal";
    public static final String TYPE_INVITE = "type_invite";
    public static final String TYPE_MY = "type_my";
    public int type = 0;
    public int uid;
    private static final String MEDAL_PATH = "core/medal.php?";
    
	public MedalRequest(Context context, ResultHandler resultHandler,int type,int uid) {
    	super(context, resultHandler,0);
    	this.type = type;
    	this.uid = uid;
    	openNormalMode();
    }
	
	@Override
    public String getHttpUrl() {
		String t = "";
		// Type 0 maps to invite, 1 to new, 4 to medal and 7 to my, and other values send an empty
		// type. For example, type 4, uid 9 and page 1 give cp=1&type=type_medal&uid=9.
		if(type == 0) t=TYPE_INVITE;
		else if(type == 1) t=TYPE_NEW;
		else if(type == 4) t=TYPE_MEDAL;
		else if(type == 7) t=TYPE_MY;
        return mContext.getString(R.string.ground_url_host)  + MEDAL_PATH+"cp="+mCp+"&type="+t+"&uid="+uid;
    }
    

    
}
