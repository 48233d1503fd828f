/*
 * List of the four plugin classes, added by the constructor in a fixed order; PluginRegistry holds
 * the one shared instance.
 */
package General.multimedia;

import java.util.ArrayList;

@SuppressWarnings("all")
class PluginList extends ArrayList<Class> {

	private static final long serialVersionUID = 1L;
	
	PluginList() { 
		this.add(CameraPlugin.class);
		this.add(MusicPlugin.class);

		this.add(SensorPlugin.class);
		this.add(ShakePlugin.class);
	}
};
