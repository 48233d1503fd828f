/*
 * Exposes the shared plugin class list and tests whether a class can serve as a plugin by
 * implementing ActivityCallbacks.
 */
package General.multimedia;

import General.Listener.ActivityCallbacks;

import java.util.ArrayList;

public class PluginRegistry {

	public static final ArrayList<Class> plugins = new PluginList();
	
	public static boolean isPlugin(Class target) {		
		return ActivityCallbacks.class.isAssignableFrom(target);
	}
	
}
