/*
 * Takes the two values from the password dialog, keeps them on the settings view, and sends the
 * change-password request with the stored token.
 */
package data.green.profile.ui.my;

import data.green.base.InputBase;
import data.green.request2.InputCallback;

class PasswordInputListener implements InputCallback {
	
	final SettingItem2 item;

	PasswordInputListener (SettingItem2 $) {
		item = $;
	}

	@Override
	public void onInput(InputBase base) {
		item.userName = base.mName;
		item.password = base.mName2;
		
		item.httpRequest.setParams(item.token, item.userName, item.password);
		// The response is handled by LogoutHandler.
		item.httpRequest.connectionHttp (true);
	}
}
