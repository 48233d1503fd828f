/*
 * Input callback that shows the entered text in the love field, clearing its hint, and stores it
 * on the profile.
 */
package data.green.profile.ui.my;

import data.green.dialog.InputCallback;

class LoveListener implements InputCallback {
		
		final MyInfo info;

		LoveListener(MyInfo $) {
			info = $;
		}

		@Override
		public void onInput(String input) {
			info.loveText.setHint("");
			info.loveText.setText(input);
			info.userInfo.mLove = input;
		}
	}
