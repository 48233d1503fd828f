package General.Push.api;

import android.content.Context;

/**
 * Callbacks the push layer uses to hand over the device token and to read the alias, the tags
 * and a Context.
 */
public interface PushListener {

	/**
	 * 新的设备token
	 */
	void onNewToken(String newToken);

	/**
	 * 注销的设备token
	 */
	void onOldToken(String oldToken);

	/**
	 * 获取别名
	 */
	String getAlias();

	/**
	 * 获取标签，多个以逗号分隔
	 */
	String getTag();

	/**
	 * 获取上下文
	 */
	Context getContext();
}
