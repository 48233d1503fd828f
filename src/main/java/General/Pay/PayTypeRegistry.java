/*
 * Static lookups in both directions between channel ids and handler classes, over one shared
 * PayTypeMap.
 */
package General.Pay;

import java.util.Map;

public class PayTypeRegistry {

	public static final Map<Integer, Class> CHANNEL_CLASSES = new PayTypeMap();

	/**
	 * Returns null for an id that has no entry.
	 */
	public static Class getChannelClass(int channelId) {
		if(!CHANNEL_CLASSES.isEmpty() 
				&& CHANNEL_CLASSES.containsKey(channelId)){
			return CHANNEL_CLASSES.get(channelId);
		}
		return null;
	}


	/**
	 * Returns the first key, in HashMap iteration order, whose class is pluginClass or a supertype
	 * of it, or -1 if none is. Three ids map to GenericPayChannel, so which of them is returned
	 * for it depends on that order.
	 */
	public static int getChannelId(Class pluginClass) {
		for(Integer channelId : CHANNEL_CLASSES.keySet())
		{
			if(CHANNEL_CLASSES.get(channelId).isAssignableFrom(pluginClass)){
				return channelId;
			}
		}

		return -1;
	}
}
