/*
 * Connects UPush to the push library's message handling. Custom messages go to a CustomMessageTask
 * on the main thread. Notifications come from the app config's buildNotification, and the library
 * default is used when there is no config or it returns null.
 */
package General.Push;

import General.util.Logger;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;

/**
 * 
 * @ClassName: CustomMessageHandler
 * @Description: Handle push message here
 */
class CustomMessageHandler extends UmengMessageHandler {
	
	final UPush owner;
	
	CustomMessageHandler(UPush u){
		owner = u;
	}

	/**
	 * Handle push message
	 */
	@Override
	public void dealWithCustomMessage(final Context context, final com.umeng.message.a.a_2 msg) {
		
		// The handler is bound to the main looper, so the rebroadcast and tracking in
		// CustomMessageTask run on the UI thread whichever thread delivered the message.
		Handler handler = new Handler(context.getMainLooper());
		Runnable messageTask = new CustomMessageTask(this, context, msg);
    	handler.post(messageTask);
		
		
	}
	
	/**
	 * Provide notification design for push message bar.
	 */
	@Override
	public Notification getNotification(Context context, com.umeng.message.a.a_2 msg){

		Logger.logClass(UPush.class, "===========>getNotification");
        
		if(owner.appConfig != null){
	        
			Notification notification = owner.appConfig.buildNotification(context, msg);
			
			if(notification != null){
				
				return notification;
			}
		}
            
		
		return super.getNotification(context, msg);
		
    }
	
}
