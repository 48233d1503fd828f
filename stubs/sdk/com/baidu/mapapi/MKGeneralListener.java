// Stand-in for the Baidu map SDK's MKGeneralListener: the network and key-permission callbacks
// that BMapManager.init takes.
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
