/*
 * Ticks once per second for the auth-code button and shares the countdown field with
 * GetAuthHandler.
 */
package data.green.request2;

class ResendCountdown implements Runnable {
	final ResetPsd psd;

	ResendCountdown(ResetPsd psd) {
		this.psd = psd;
	}

	@Override
	public void run() {
		if (this.psd.handler != null) {
			// Example: at countdown 1 the button shows 0 and stays disabled; the next tick finds
			// 0, enables the button and restores its text.
			if (this.psd.countdown > 0) {
				this.psd.countdown = this.psd.countdown - 1;
				this.psd.authCodeButton.setEnabled(false);
				String btnTxt = this.psd.context.getString(R.string.resetpsd_second, new StringBuilder(String.valueOf(this.psd.countdown)).toString());
				this.psd.authCodeButton.setText(btnTxt);
			} else {
				this.psd.authCodeButton.setEnabled(true);
				this.psd.authCodeButton.setText(R.string.register_get_auth);
			}
			// Keeps reposting itself until the screen's handler is null.
			this.psd.handler.postDelayed(this.psd.countdownTask, 1000);
		}

	}

}
