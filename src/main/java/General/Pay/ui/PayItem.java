/*
 * Describes one selectable payment channel: icon resource, title, id and the handler class to
 * instantiate when the channel is chosen. The icon and id default to -1 and the title to an empty
 * string.
 */
package General.Pay.ui;

import General.Pay.PayTypeRegistry;

public class PayItem {
	public int iconRes = -1;
	public String title = "";
	public int id = -1;
	public Class pluginClass;

	public PayItem() {

	}

	public PayItem(int iconRes, int id, Class pluginClass) {
		this.iconRes = iconRes;
		this.id = id;
		this.pluginClass = pluginClass;
	}

	public PayItem(Class pluginClass) {
		// The id is looked up from PayTypeRegistry by class.
		this(-1, PayTypeRegistry.getChannelId(pluginClass), pluginClass);
	}

	public PayItem(int id, Class pluginClass) {
		this(-1, id, pluginClass);
	}
}
