/*
 * Posts and updates one status-bar download notification under a fixed id, so each show call
 * replaces the last one rather than adding another. The constructor builds the base notification
 * and its tap intent. showOngoing and showAutoCancel swap in a custom RemoteViews layout. show
 * rebuilds it as a standard title-and-text notification that keeps the current flags, and cancel
 * removes it.
 */
package General.DownLoad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class DownloadNotification {

	public static final int DEFAULT_FLAGS = 0;
	public static final int FLAG_EXTRA = 0x00000004;
	private NotificationManager manager;
	private Notification notification;

	private Context context;
	private int notifyId = 0;
	private PendingIntent contentIntent;

	public DownloadNotification(Context context, String contentTitle, int notifyId, Intent notificationIntent) {
		this.context = context;
		this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.notifyId = notifyId;
		// The notification id is also the PendingIntent request code, so notifications with
		// different ids keep distinct tap intents.
		this.contentIntent = PendingIntent.getActivity(context, notifyId, notificationIntent, DEFAULT_FLAGS);
		this.notification = new Notification(android.R.drawable.stat_sys_download, contentTitle, System.currentTimeMillis());
		this.notification.contentIntent = contentIntent;
	}

	public void showOngoing(RemoteViews rv) {
		this.notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_INSISTENT;
		this.notification.contentView = rv;
		this.manager.notify(this.notifyId, this.notification);
	}

	public void showAutoCancel(RemoteViews rv) {
		this.notification.flags = Notification.FLAG_AUTO_CANCEL;
		this.notification.contentView = rv;
		this.manager.notify(this.notifyId, this.notification);
	}

	public void show(String contentTitle, String contentText) {

		Notification shown = new Notification.Builder(this.context)
				.setSmallIcon(this.notification.icon)
				.setTicker(this.notification.tickerText)
				.setWhen(this.notification.when)
				.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setContentIntent(this.contentIntent)
				.build();
		// Copies the ongoing or auto-cancel flags chosen earlier onto the rebuilt notification.
		// DEFAULT_ALL then asks for the system default sound, vibration and lights.
		shown.flags = this.notification.flags;
		this.notification = shown;
		this.notification.defaults = Notification.DEFAULT_ALL;

		this.manager.notify(this.notifyId, this.notification);

	}

	public void cancel() {
		manager.cancel(this.notifyId);
	}

}
