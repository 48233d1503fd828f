/*
 * One-shot receiver that turns a broadcast result code into a call on an SnsPostListener. The
 * constructor registers it for the action formed from the package name plus
 * "_weixin_action_share". sendResult or sendDefaultResult broadcast a code, and onReceive maps
 * that code, reports it with the stored share target, then unregisters.
 */
package General.Share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class WXShareReceiver extends BroadcastReceiver {

	private Activity activity;
	private SocializeListeners.SnsPostListener listener;

	public static final String EXTRA_CODE_NAME = "weixin_key_code_name";
	public static final String ACTION_SHARE = "weixin_action_share";
	private static final int NO_ERROR_CODE = -10000;

	private g shareContent;

	public WXShareReceiver(Activity activity, SocializeListeners.SnsPostListener listener, g shareContent) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(activity.getPackageName() + '_' + ACTION_SHARE);
		// Registration happens in the constructor, so creating an instance is enough to start
		// listening, and only this app's broadcasts are delivered.
		activity.registerReceiver(WXShareReceiver.this, filter, Context.RECEIVER_NOT_EXPORTED);

		this.activity = activity;
		this.listener = listener;
		this.shareContent = shareContent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction().equals(context.getPackageName() + '_' + ACTION_SHARE)) {
			if (intent.getExtras() != null && listener != null) {
				int errCode = intent.getExtras().getInt(EXTRA_CODE_NAME);
				// 将微信返回码转换为分享结果码
				switch (errCode) {
					// The codes map as follows: 0 gives 200, -2 gives 40000, and -4 gives 404. Any
					// other code, including the -10000 sent by sendDefaultResult, gives 40000.
					case 0:
						listener.a(shareContent, 200, null);
						break;
					case -2:
						listener.a(shareContent, 40000, null);
						break;
					case -4:
						listener.a(shareContent, 404, null);
						break;
					default:
						listener.a(shareContent, 40000, null);
						break;
				}
			}
			// The receiver unregisters after the first matching broadcast, even when the extras or
			// the listener are missing.
			unregister();
		}
	}

	public void unregister() {
		if (activity != null) {
			activity.unregisterReceiver(WXShareReceiver.this);
		}
		// Clearing activity makes any later unregister call do nothing.
		activity = null;
	}

	public static void sendDefaultResult(Context context) {
		Intent intent = new Intent();
		intent.setAction(context.getPackageName() + '_' + ACTION_SHARE);
		intent.putExtra(EXTRA_CODE_NAME, NO_ERROR_CODE);
		context.sendBroadcast(intent);
	}

	public static void sendResult(Context context, int result) {
		Intent intent = new Intent();
		intent.setAction(context.getPackageName() + '_' + ACTION_SHARE);
		intent.putExtra(EXTRA_CODE_NAME, result);
		context.sendBroadcast(intent);
	}
}
