package General.util;

import android.content.Context;

/**
 * Logger under the name some callers use.
 */
public class MessageUtils extends Logger {

	/**
	 * Loads the debug switch from assets/init.xml, so logging follows it from the start.
	 */
	public static void init(Context context) {
		AppConfig.isDebugEnabled(context);
	}
}
