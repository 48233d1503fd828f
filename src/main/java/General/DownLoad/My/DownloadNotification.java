/*
 * Wraps one system notification keyed by the download id. The constructor builds a Notification
 * whose tap launches the given intent. showProgress and showCompleted swap in a RemoteViews layout
 * with ongoing or auto-cancel flags, showText replaces it with a plain builder-made notification,
 * and cancel removes it. Every call uses the same id, so each one replaces what is shown.
 */
package General.DownLoad.My;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class DownloadNotification {

	public static final int DEFAULT_FLAGS = PendingIntent.FLAG_IMMUTABLE;

	public static final int FLAG_EXTRA = 4;

	private Notification notification;

	private NotificationManager notificationManager;

	private Context context;

	private int id = 0;

	private PendingIntent contentIntent;

	public DownloadNotification(Context context, String title, int id,
			Intent intent) {
		super();
		this.context = context;
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.id = id;
		// The download id is also used as the PendingIntent request code, so each download gets
		// its own PendingIntent.
		this.contentIntent = PendingIntent.getActivity(context, id, intent,
				DEFAULT_FLAGS);
		this.notification = new Notification(android.R.drawable.stat_sys_download,
				title, System.currentTimeMillis());
		this.notification.contentIntent = contentIntent;
	}

	public void showProgress(RemoteViews contentView) {
		// The two flags are distinct bits, so adding them sets both. The ongoing flag keeps the
		// entry from being dismissed while the download runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT + Notification.FLAG_INSISTENT;
		notification.contentView = contentView;
		notificationManager.notify(id, notification);
	}

	public void showCompleted(RemoteViews contentView) {
		// This replaces the earlier flags rather than adding to them, which removes the ongoing
		// state so the entry can be dismissed and clears itself when tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentView = contentView;
		notificationManager.notify(id, notification);
	}

	public void showText(String statusText, String desc) {
		Notification shown = new Notification.Builder(context)
				.setSmallIcon(notification.icon)
				.setTicker(notification.tickerText)
				.setWhen(notification.when)
				.setContentTitle(statusText)
				.setContentText(desc)
				.setContentIntent(contentIntent)
				.build();
		// The new notification keeps the old flags, icon, ticker and time, then turns on the
		// default sound, vibration and lights.
		shown.flags = notification.flags;
		notification = shown;
		notification.defaults = Notification.DEFAULT_ALL;
		notificationManager.notify(id, notification);
	}

	public void cancel() {
		notificationManager.cancel(id);
	}
}
