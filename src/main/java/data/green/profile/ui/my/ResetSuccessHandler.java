/*
 * After a successful profile save, broadcasts the reset notice, reloads the profile from the
 * shared UserBase instance and redraws it, shows a success toast, and triggers a third-party
 * update.
 */
package data.green.profile.ui.my;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

import data.green.base.my.UserBase;
import data.green.request2.R;
import ground.tie.request.UpdateThirdPartyRequest;

class ResetSuccessHandler extends ResultHandler {
	
	final MyInfo info;

	ResetSuccessHandler (MyInfo $) {
		info = $;
	}

	@Override
	public void onMessage(Message msg) {
		// Screens registered with ResetInfoReceiver learn of the change through this broadcast.
		ResetInfoReceiver.sendResetBroadcast(info.context);
		info.userInfo = UserBase.getInstance();
		info.refreshAll();
		Logger.showToastResource(info.context, R.string.sucess);
		UpdateThirdPartyRequest.update(info.context);
	}
}
