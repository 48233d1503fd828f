/*
 * Accepts a new user name only when its length lies within the username_num_l and username_num_h
 * integer resources, inclusive; otherwise it shows the uid_error toast and leaves the name
 * unchanged.
 */
package data.green.profile.ui.my;

import General.util.Logger;

import data.green.dialog.InputCallback;
import data.green.request2.R;

class UserNameListener implements InputCallback {

		final MyInfo info;
		
		UserNameListener(MyInfo myInfo) {
			info = myInfo;
		}

		@Override
		public void onInput(String input) {
			// With bounds of 4 and 16, for example, names of 3 or 17 characters are rejected, and
			// a null input goes to the else branch.
			if (input != null && input.length() >= info.getResources().getInteger(R.integer.username_num_l) 
					&& input.length() <= info.getResources().getInteger(R.integer.username_num_h)) {
				info.nameText.setHint("");
				info.nameText.setText(input);
				info.userInfo.mUserName = input;
			} else {
				Logger.showToastResource(info, R.string.uid_error);
			}
		}
	}
