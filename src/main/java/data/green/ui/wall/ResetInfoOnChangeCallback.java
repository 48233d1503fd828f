package data.green.ui.wall;

import General.DownLoad.My.ChangeCallback;

/**
 * On change, asks the owning screen to run its "reset_info_action".
 */
class ResetInfoOnChangeCallback implements ChangeCallback {
	final ActivityBase activity;

	ResetInfoOnChangeCallback(ActivityBase mainactivity1) {
		super();
		activity = mainactivity1;
	}

	@Override
	public void onChanged(String path) {
		activity.performAction("reset_info_action");
	}
}
