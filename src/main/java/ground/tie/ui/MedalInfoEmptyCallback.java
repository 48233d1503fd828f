/*
 * Result handler for MedalInfo that does nothing on either success or error.
 */
package ground.tie.ui;

import android.os.Message;

import General.net.ResultHandler;

class MedalInfoEmptyCallback extends ResultHandler {
	final MedalInfo medalInfo;

	MedalInfoEmptyCallback(MedalInfo info) {
		medalInfo = info;
	}

	@Override
	public void onMessage(Message msg) {
	}

	@Override
	public void onError(String msg) {
	}
}
