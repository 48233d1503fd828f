/*
 * On any change notification, asks the given screen to run its "reset_info_action" action; the
 * path is not used.
 */
package data.green.ui.wall;

import General.DownLoad.My.ChangeCallback;

class ResetInfoOnChangeCallback implements ChangeCallback {
	final ActivityBase activity;

	ResetInfoOnChangeCallback(ActivityBase activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChanged(String path) {
		activity.performAction("reset_info_action");
	}
}
