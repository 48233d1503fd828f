package data.green.request2;

import android.view.View;

/**
 * The exit button: leaves the lock screen, and with it the app.
 */
class UnlockCloseListener implements View.OnClickListener {
	final ForbitUnLock unlock;

	UnlockCloseListener(ForbitUnLock unlock) {
		this.unlock = unlock;
	}

	@Override
	public void onClick(View v) {
		unlock.finish();
	}
}
