// Stand-in for the Umeng push SDK's message handler: a message with a custom payload goes to
// dealWithCustomMessage, any other is shown as the notification getNotification builds.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.a.a_2;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, a_2 msg) {
	}

	public Notification getNotification(Context context, a_2 msg) {
		return new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(msg.n)
				.setContentText(msg.o)
				.setAutoCancel(true)
				.build();
	}

	void handleMessage(Context context, a_2 msg, Intent body) {
		if (msg.u != null && msg.u.length() > 0) {
			dealWithCustomMessage(context, msg);
			return;
		}
		Notification notification = getNotification(context, msg);
		// A click comes back to UmengIntentService, which hands it to the click handler.
		Intent click = new Intent(body).setClass(context, UmengIntentService.class)
				.putExtra(UmengIntentService.EXTRA_CLICK, true);
		notification.contentIntent = PendingIntent.getService(context, 0, click,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(msg.hashCode(), notification);
	}
}
