package data.green.request2;

import android.view.View;

import data.green.lock.LockFloatView;
import General.connectivity.NetworkUtil;

/**
 * Sends the typed password to the server, unless five wrong ones were typed this hour.
 */
class UnlockButtonListener implements View.OnClickListener {
	final ForbitUnLock unlock;

	UnlockButtonListener(ForbitUnLock unlock) {
		this.unlock = unlock;
	}

	@Override
	public void onClick(View v) {
		if (LockFloatView.getAttemptCount(unlock) >= 5) {
			unlock.updateErrorCount();
			return;
		}
		String psd = unlock.qqNumEdit.getText().toString();
		if (psd.length() <= 0) {
			unlock.showInputHint();
			return;
		}
		if (NetworkUtil.getNetworkType(unlock) == 0) {
			unlock.showNetworkError();
			return;
		}
		unlock.psdManager.setPassword(psd);
		unlock.psdManager.connectionHttp(true);
	}
}
