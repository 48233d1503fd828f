/*
 * Delivers in-app push change broadcasts to a PushChangeListener. sendChangeBroadcast builds an
 * intent limited to this package with a type and a JSON payload. onReceive forwards it through
 * ChangeReceiverHandler only when the type matches one of the listener's tags.
 */
package General.Push;

import General.Push.api.PushChangeListener;
import General.util.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 
 * @ClassName: UPushReceiver
 * @Description: The class implements broadcast receiver. It receives push change broadcasts
 * and forwards matching ones to the listener
 * 
 */

public class UPushReceiver extends BroadcastReceiver {

	//the app package name should be placed before the SUFFIX
	public static final String CHANGE_ACTION_SUFFIX = ".push.change";
	public static final String KEY_TYPE = "type";
	public static final String KEY_JSON = "json";
	
	public static final String TYPE_ALL = "push_type_all";

	public static final String[] ALL_TYPES = {TYPE_ALL};
	
	/**
	 * Created with the receiver, so onPushMessage runs on that thread's looper rather than inside
	 * onReceive.
	 */
	Handler handler = new ChangeReceiverHandler(this);
	
	PushChangeListener listener;
	
	public UPushReceiver(PushChangeListener listener){
		
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context c, Intent intent) {


		if (intent != null
				&& intent.getAction().equals(
						c.getPackageName() + CHANGE_ACTION_SUFFIX)) {

			Bundle b = intent.getExtras();
			if(b != null){
				String type = b.getString(KEY_TYPE);
				if(listener != null){
					
					// A broadcast without a type is dropped even when the listener accepts
					// TYPE_ALL.
					if(type != null){

						// Example: tags {"order", "push_type_all"} and type "chat": the first
						// entry fails and the second equals TYPE_ALL, so the bundle is sent once.
						String[] types = listener.getPushTags();
						
						if(types != null){

							for(int i = 0; i < types.length; i++){
								
								if(type.equals(types[i]) || types[i].equals(TYPE_ALL)){
									
									Message msg = new Message();
									msg.setData(b);
									
									handler.sendMessage(msg);
									
									// Stops at the first match so one broadcast never reaches the
									// listener twice.
									break;
								}
							}
						}
					}
				}
			}
		}

	}

	public static void sendChangeBroadcast(Context c,
			com.umeng.message.a.a_2 msg) {

		Intent i = new Intent(c.getPackageName() + UPushReceiver.CHANGE_ACTION_SUFFIX);
		i.setPackage(c.getPackageName());

		Logger.logClass(UPush.class, msg.m + " msg.custom:" + msg.u + " msg.text:" + msg.o + " msg.title:" + msg.n);
		
		i.putExtra(KEY_TYPE, msg.m);

		i.putExtra(KEY_JSON, msg.u);
		
		c.sendBroadcast(i);

	}
}
