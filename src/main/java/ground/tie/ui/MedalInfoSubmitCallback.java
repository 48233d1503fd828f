/*
 * Handles a MedalInfo request result. On success it toasts, updates the mark button and broadcasts
 * a reload keyed by the ground_pager_compass_mark string. On error it toasts the given message and
 * updates the button without broadcasting.
 */
package ground.tie.ui;

import General.Receiver.ActReceiver;
import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

import data.green.request2.R;

class MedalInfoSubmitCallback extends ResultHandler {
	final MedalInfo medalInfo;

	MedalInfoSubmitCallback(MedalInfo info) {
		medalInfo = info;
	}

	@Override
	public void onMessage(Message msg) {
		Logger.showToastResource(medalInfo.activity, R.string.ground_sucess);
		medalInfo.updateMarkButton();
		ActReceiver.sendReloadBroadcast(medalInfo.activity, medalInfo.activity
				.getString(R.string.ground_pager_compass_mark));
	}

	@Override
	public void onError(String message) {
		Logger.showToast(medalInfo.activity, message);
		medalInfo.updateMarkButton();
	}
}
