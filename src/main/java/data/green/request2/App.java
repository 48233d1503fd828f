/*
 * Application subclass that stores itself in a static field on startup and starts the push client,
 * passing itself as the push configuration; its notification callbacks do nothing and build no
 * custom notification.
 */
package data.green.request2;

import General.Push.UPush;
import General.Push.api.PushAppConfig;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

public class App extends Application implements PushAppConfig {
	private static App instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		UPush u = UPush.getInstance();
		u.initApp(this, true);
	}

	public static App getInstance() {
		return instance;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onNotificationDismissed(Context context, com.umeng.message.a.a_2 message) {
	}

	@Override
	public Notification buildNotification(Context context, com.umeng.message.a.a_2 message) {
		return null;
	}
}
