// Stand-in for the Baidu map SDK's BMapManager (not served by any registry): there is no map
// service here, so init accepts the key and the listener is never called back.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}
}
