package app.general.lib;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class UPushKeepReceiver extends BroadcastReceiver {
	public final static String ACTION_SUFFIX = ".keep.alive";
	Handler handler = new KeepAliveHandler(this);
	Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// Only the app-specific keep-alive action triggers work, so broadcasts for other packages
		// are ignored.
		if(intent!=null&&intent.getAction().equals(context.getPackageName()+ACTION_SUFFIX)){
			this.handler.sendEmptyMessage(0);
		}
	}
	public static PendingIntent createKeepAliveIntent(Context context){
		// The action is prefixed with the package name to keep it unique per app.
		Intent intent = new Intent(context.getPackageName()+ACTION_SUFFIX);
		// Only this app's receiver gets it (a manifest receiver gets no implicit broadcast).
		intent.setPackage(context.getPackageName());
		// Request code 0 with the same flags returns the same PendingIntent for repeated calls.
		PendingIntent pintent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_IMMUTABLE);
		return pintent;
	}
}
