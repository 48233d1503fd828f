/*
 * On confirm, takes the first item in the pending request whose mCb is set, stores its one-based
 * position as the gender in UserBase and shows its name.
 */
package data.green.profile.ui.my;

import data.green.base.DaguuBase;
import data.green.base.my.UserBase;
import data.green.dialog.ConfirmCallback;

import java.util.ArrayList;

class GenderListener implements ConfirmCallback {
		
		final MyInfo info;

		GenderListener(MyInfo myInfo) {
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
					// The gender code is the index plus one, so the first item gives 1 and the
					// second gives 2.
					UserBase.getInstance().mGender = j + 1;
					break;
				}
			}
			// If no item was set, s stays empty and the label is left unchanged.
			if (s.length() > 0) {
				info.sexText.setText(s);
			}
		}
		
	}
