/*
 * Input callback that shows the entered text in the signature field, clearing its hint, and stores
 * it on the profile.
 */
package data.green.profile.ui.my;

import data.green.dialog.InputCallback;

class SignatureListener implements InputCallback {
	
		final MyInfo info;

		SignatureListener(MyInfo myInfo) {
			info = myInfo;
		}

		@Override
		public void onInput(String input) {
			info.signText.setHint("");
			info.signText.setText(input);
			info.userInfo.mSigned = input;
		}
	}
