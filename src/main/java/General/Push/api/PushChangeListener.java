package General.Push.api;

/**
 * Listens for value changes on the tags returned by getPushTags.
 */
public interface PushChangeListener {

	/**
	 * 改变监听的标签
	 */
	public String[] getPushTags();

	/**
	 * 改变标签与值的回调
	 */
	public void onPushMessage(String tag, String value);
}
