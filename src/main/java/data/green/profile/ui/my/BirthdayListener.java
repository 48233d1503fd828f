/*
 * Confirmation callback for a year picker: finds the first item in the pending request whose mCb
 * flag is set and rebuilds the birthday with that item's mId as the year, keeping the current
 * month and day.
 */
package data.green.profile.ui.my;

import data.green.base.DaguuBase;
import data.green.dialog.ConfirmCallback;
import data.green.request2.R;

import java.util.ArrayList;

class BirthdayListener implements ConfirmCallback {
	
	final MyInfo info;

	BirthdayListener(MyInfo myInfo) {
		info = myInfo;
	}

	@Override
	public void onConfirm() {
		if (info.pendingRequest == null)
			return;
		String most = info.getString(R.string.options_most);
		ArrayList<DaguuBase> dr = info.pendingRequest.getItems();
		for (int j = 0; j < dr.size(); ++j) {
			DaguuBase db = dr.get(j);
			if (db.mCb) {
				// Packs the date as yyyymmdd, so mId 1990 with month 5 and day 17 gives 19900517.
				info.userInfo.mBirthday = (db.mId * 10000) + info.userInfo.getMonth() * 100
						+ info.userInfo.getDay();
				break;
			}
		}
	}
}
