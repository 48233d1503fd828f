/*
 * Application that starts UPush in debug mode at creation and serves as its config. Returning null
 * from buildNotification makes CustomMessageHandler use the library default, and custom action
 * clicks are ignored.
 */
package General.Push;

import General.Push.api.PushAppConfig;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

public class UPushApp extends Application implements PushAppConfig {

	@Override
	public void onCreate(){
		
		super.onCreate(); 
		
		UPush.getInstance().initApp(this, true);

	}

	@Override
	public Context getContext(){
		
		return this;
	}
	
	@Override
	public Notification buildNotification(Context context, com.umeng.message.a.a_2 msg){
		
		return null;
	}
	
	//Executed when a notification's custom action is clicked
	@Override
	public void onNotificationDismissed(Context context, com.umeng.message.a.a_2 msg){
		

		
	}
	
}
