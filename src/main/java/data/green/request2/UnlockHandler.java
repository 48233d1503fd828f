package data.green.request2;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import data.green.db.WeekService;

/**
 * Receives the lock states that LockFloatView broadcasts. The idle state means the password was
 * accepted: the schedule is lifted for this hour and the start goes on from the splash.
 */
class UnlockHandler extends Handler {
	final ForbitUnLock unlock;

	UnlockHandler(ForbitUnLock unlock) {
		this.unlock = unlock;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case ForbitUnLock.STATE_IDLE:
				WeekService.clearToday(unlock, true);
				unlock.showLockedHint();
				Intent intent = new Intent();
				intent.setClass(unlock, Logo.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				unlock.startActivity(intent);
				unlock.finish();
				break;
			case ForbitUnLock.STATE_ERROR:
			case ForbitUnLock.STATE_LOCKED:
				unlock.updateErrorCount();
				break;
		}
	}
}
