/*
 * Rebuilds the MedalInfo list view through initListView once the request finishes, on success and
 * on error alike.
 */
package ground.tie.ui;

import android.os.Message;

import General.net.ResultHandler;

class MedalInfoRetryCallback extends ResultHandler {
	final MedalInfo medalInfo;

	MedalInfoRetryCallback(MedalInfo info) {
		medalInfo = info;
	}

	@Override
	public void onMessage(Message msg) {
		medalInfo.initListView();
	}

	@Override
	public void onError(String msg) {
		medalInfo.initListView();
	}
}
