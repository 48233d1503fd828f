/*
 * When the profile loader finishes, adopts its loaded user as the current profile and redraws
 * every field.
 */
package data.green.profile.ui.my;

import General.net.ResultHandler;

import android.os.Message;

class InfoLoadHandler extends ResultHandler {
	
	final MyInfo info;

	InfoLoadHandler (MyInfo $) {
		info = $;
	}

	@Override
	public void onMessage(Message msg) {
		info.userInfo = info.userInfoLoader.user;
		info.refreshAll();
	}
}
