package General.Push.api;

/**
 * Listens for value changes on the tags returned by getTags.
 */
public interface PushChangeListener {

	/**
	 * 改变监听的标签
	 */
	public String[] getTags();

	/**
	 * 改变标签与值的回调
	 */
	public void onChanged(String tag, String value);
}
