/*
 * Reacts to a click on a notification's custom action. When UPush has an app config, the message
 * goes to its onNotificationDismissed hook; otherwise the message's u field is shown in a long
 * Toast.
 */
package General.Push;

import General.util.Logger;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;

/**
 * 
 * @ClassName: ClickActionHandler
 * @Description: Handle action when the notification is clicked.
 */
class ClickActionHandler  extends UmengNotificationClickHandler {
	
	final UPush owner;
	
	ClickActionHandler(UPush u){
		owner = u;
	}

	@Override
	public void dealWithCustomAction(Context context, com.umeng.message.a.a_2 msg) {
       
		Logger.logClass(UPush.class, "===========>dealWithCustomAction");
		
		if (owner.appConfig != null) {

			owner.appConfig.onNotificationDismissed(context, msg);

		} else {
			Toast.makeText(context, msg.u, Toast.LENGTH_LONG).show();
		}
		
		
	}
};
