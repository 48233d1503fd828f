/*
 * Handles one custom push message on the main thread. It rebroadcasts the message inside the app
 * through UPushReceiver.sendChangeBroadcast, then reports it through UTrack's trackMsgClick using
 * the application context.
 */
package General.Push;

import General.util.Logger;

import android.content.Context;

import com.umeng.message.UTrack;

class CustomMessageTask implements Runnable {

	private final Context context; 
	private final com.umeng.message.a.a_2 msg;
	final CustomMessageHandler owner;
	
	CustomMessageTask(CustomMessageHandler c, Context context, com.umeng.message.a.a_2 msg){
		this.context = context;
		this.msg = msg;
		owner = c;
	}
	
	@Override
	public void run() {
			
		Logger.logClass(UPush.class, "===========>dealWithCustomMessage");
		
		UPushReceiver.sendChangeBroadcast(context, msg);
		
		UTrack.getInstance(context.getApplicationContext()).trackMsgClick(msg);
		
		return;
	}
}
