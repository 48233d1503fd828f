/*
 * When its request completes, rereads the user profile from the shared UserBase instance into the
 * settings screen and refreshes the displayed user info.
 */
package data.green.profile.ui.my;

import android.os.Message;

import data.green.base.my.UserBase;
import General.net.ResultHandler;

class SettingHandler extends ResultHandler {
	
	final MySetting setting;

	SettingHandler(MySetting $) {
		setting = $;
	}

	@Override
	public void onMessage(Message msg) {
		setting.userInfo = UserBase.getInstance();
		setting.refreshUserInfo();
	}
}
