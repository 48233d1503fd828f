/*
 * Search result handler for BbsList. Success and error both rebuild the list through initList and
 * set needReload.
 */
package ground.tie.ui;

import android.os.Message;

import General.net.ResultHandler;

class SearchCallback extends ResultHandler {
	final BbsList bbsList;

	SearchCallback(BbsList parent){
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
