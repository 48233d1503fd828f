/*
 * Refresh result handler for BbsList. Whether the request succeeds or fails, it calls initList and
 * then marks needReload true.
 */
package ground.tie.ui;

import android.os.Message;

import General.net.ResultHandler;

class BbsListRefreshCallback extends ResultHandler {
	final BbsList bbsList;

	BbsListRefreshCallback(BbsList parent){
		super();
		bbsList = parent;
	}
	
	@Override
	public void onMessage(Message msg) {
		bbsList.initList();
		bbsList.needReload = true;
	}

	@Override
	public void onError(String msg) {
		bbsList.initList();
		bbsList.needReload = true;
	}
}
