/*
 * Sends and receives a profile reset notice. sendResetBroadcast emits an intent with
 * RESET_INFO_ACTION, and onReceive turns a matching intent into a handler message that calls the
 * callback.
 */
package data.green.profile.ui.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import General.DownLoad.My.ChangeCallback;

public class ResetInfoReceiver  extends BroadcastReceiver  {

	Handler handler;
	ChangeCallback callback;
	public ResetInfoReceiver (ChangeCallback callback) {
		this.handler = new ResetInfoHandler (this);
		this.callback = callback;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (action.equals(RESET_INFO_ACTION)) {
				// Going through the Handler means the callback runs later on the looper thread the
				// handler was created on, not inside onReceive.
				handler.sendEmptyMessage(0);
			}
		}
		
	}
	
	public final static String RESET_INFO_ACTION = "reset_info_change";
	
	// 是否需要刷新界面信息
	public static void sendResetBroadcast(Context context) {
		Intent intent = new Intent (RESET_INFO_ACTION);
		context.sendBroadcast(intent);
	}
	
	
}
