package data.green.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import data.green.child.BlacklistRequest;
import data.green.child.ChildBinding;
import data.green.child.ChildTimeInterval;
import data.green.db.WeekService;

import General.net.ResultHandler;

/**
 * The background service of a child's device. Each start fetches the week schedule the parents
 * set on the server into this phone's own, marks the current hour, so that the week schedule of
 * this hour applies, and keeps the schedule type found in mNewType. It also fetches the web
 * blacklist the parents set and applies it to the firewall.
 */
public class CoreService extends Service {
	public static int mNewType = 0;
	private BlacklistRequest blacklist;

	/**
	 * Runs only on a device bound to a child.
	 */
	public static void startIfEnabled(Context context) {
		String childPhone = ChildBinding.readChildPhone(context);
		if (childPhone != null && childPhone.length() > 0) {
			context.startService(new Intent(context, CoreService.class));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new ChildTimeInterval(this, null, true).connectionHttp(false);
		WeekService.saveHours(this);
		mNewType = new WeekService(this).getCurrentType(true);
		blacklist = new BlacklistRequest(this, new ResultHandler() {
			@Override
			public void onMessage(Message message) {
				blacklist.refreshFirewall();
			}
		}, true);
		blacklist.connectionHttp(false);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
