/*
 * Handles each result from the store category loader. It binds or refreshes the list, shows any
 * text carried in msg.obj and then removes the next-page footer, and after the first result shows
 * a one-time source notice.
 */
package data.green.store;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

import data.green.request2.R;

class StoreMessageHandler extends ResultHandler{
	
	@Override
	public void onMessage(Message msg) {
		store.bindAdapter();
		if(msg.obj != null){
			String title = msg.obj.toString();
			Logger.showToast(store.context, title);
			
			if(store.adapter != null){
				store.adapter.getImageLoader();
			}
		}

		if(store.firstLoad){
			store.firstLoad = false;
			Logger.showToastResourceWithDuration(store.context,R.drawable.dazhongdianping,R.string.store_form);
		}
	}
	
	final Store store;
	StoreMessageHandler(Store store){
		this.store = store;
	}
}
