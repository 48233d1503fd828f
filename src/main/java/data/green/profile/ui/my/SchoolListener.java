/*
 * Input callback that puts the entered text in the school field, clearing its hint, and stores it
 * on the profile.
 */
package data.green.profile.ui.my;

import data.green.dialog.InputCallback;

class SchoolListener implements InputCallback {
	
		final MyInfo info;

		SchoolListener (MyInfo $) {
			info = $;
		}

		@Override
		public void onInput(String input) {
			info.schoolText.setHint("");
			info.schoolText.setText(input);
			info.userInfo.mSchool = input;
		}
	}
