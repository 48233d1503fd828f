package data.green.ui.wall;

import General.DownLoad.My.ChangeCallback;

/**
 * Reloads the owning screen whenever the watched path changes.
 */
class ReloadOnChangeCallback implements ChangeCallback {
	final ActivityBase activity;

	ReloadOnChangeCallback(ActivityBase mainactivity1) {
		super();
		activity = mainactivity1;
	}

	@Override
	public void onChanged(String path) {
		activity.reload();
	}
}
