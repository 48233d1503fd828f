/*
 * When the menu request returns, it hands the loader's menu items to MenuActivity, redraws the
 * grid and then sets up the gallery.
 */
package data.green.request.ui;

import android.os.Message;

import General.net.ResultHandler;

class MenuDataHandler extends ResultHandler {
	final MenuActivity activity;
	
	MenuDataHandler(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
	    activity.items = activity.menuLoader.menuItems;
	    activity.refreshGrid();
	    activity.initGallery();
	}
}
