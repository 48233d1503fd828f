package General.Push.api;

import android.content.Context;

/**
 * Callbacks the push layer uses to read and store the device token and alias, and to fetch the app
 * key and a Context.
 */
public interface PushListener {

	/**
	 * 获取设备token
	 */
	String getDeviceToken();

	/**
	 * 设置设备token
	 */
	void setDeviceToken(String deviceToken);

	/**
	 * 获取设备唯一ID
	 */
	String getAlias();

	/**
	 * 设置设备唯一ID
	 */
	void setAlias(String alias);

	/**
	 * 获取应用标识
	 */
	String getAppKey();

	/**
	 * 获取上下文
	 */
	Context getContext();
}
