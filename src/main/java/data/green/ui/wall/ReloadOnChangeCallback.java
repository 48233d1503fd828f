/*
 * Reloads the given screen on any change notification; the changed path is not used.
 */
package data.green.ui.wall;

import General.DownLoad.My.ChangeCallback;

class ReloadOnChangeCallback implements ChangeCallback {
	final ActivityBase activity;

	ReloadOnChangeCallback(ActivityBase activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChanged(String path) {
		activity.reload();
	}
}
