/*
 * Callbacks that build a Notification from a message object, handle that message's notification
 * afterwards, and supply a Context.
 */
package General.Push.api;

import android.app.Notification;
import android.content.Context;

public interface PushAppConfig {

	/**
	 * 通知被点开后的自定义动作
	 */
	public void onNotificationDismissed(Context context, com.umeng.message.a.a_2 msg);

	/**
	 * 构建通知
	 */
	public Notification buildNotification(Context context, com.umeng.message.a.a_2 msg);

	/**
	 * 获取上下文
	 */
	public Context getContext();
}
