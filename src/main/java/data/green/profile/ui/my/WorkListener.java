/*
 * On confirm, takes the name of the first item in the pending request whose mCb is set, shows it
 * in the work field and stores it on the profile.
 */
package data.green.profile.ui.my;

import data.green.base.DaguuBase;
import data.green.dialog.ConfirmCallback;

import java.util.ArrayList;

class WorkListener implements ConfirmCallback {
	
		final MyInfo info;

		WorkListener (MyInfo myInfo) {
			info = myInfo;
		}

		@Override
		public void onConfirm() {
			if (info.pendingRequest == null)
				return;
			ArrayList<DaguuBase> dr = info.pendingRequest.getItems();
			String s = "";
			for (int j = 0; j < dr.size(); ++j) {
				DaguuBase db = dr.get(j);
				if (db.mCb) {
					s += db.mName;
					break;
				}
			}
			// When no item is set, or the chosen name is empty, both the label and the profile
			// keep their old values.
			if (s.length() > 0) {
				info.workText.setText(s);
				info.userInfo.mWork = s;
			}
		}
	}
