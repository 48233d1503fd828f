/*
 * When the detail request succeeds, copies its info into medalInfo.medal, starts medalInfoRequest
 * and saves the medal to medalStore. saveItem stores the field assigned just above.
 */
package ground.tie.ui;

import android.os.Message;

import General.net.ResultHandler;

class MedalInfoLoadCallback extends ResultHandler {
	final MedalInfo medalInfo;

	MedalInfoLoadCallback(MedalInfo info) {
		medalInfo = info;
	}

	@Override
	public void onMessage(Message msg) {
		medalInfo.medal = medalInfo.medalDetailRequest.info;
		medalInfo.medalInfoRequest.connectionHttp(true);
		medalInfo.medalStore.saveItem(medalInfo.medal);
	}
}
