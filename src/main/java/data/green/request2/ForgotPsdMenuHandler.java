package data.green.request2;

import android.content.Intent;

import General.util.Logger;

/**
 * The forgot-password menu of the login screen, for the account typed there: 0 mails the
 * password, 1 opens the email form, 2 opens the SMS reset.
 */
class ForgotPsdMenuHandler extends MenuSource {
	final Login login;

	ForgotPsdMenuHandler(Login login) {
		this.login = login;
	}

	@Override
	public void onMenuItemSelected(int menuId, int position) {
		String uid = login.uidInput.getText().toString();
		if (uid.length() <= 0) {
			Logger.showToastResource(login, R.string.uid_null);
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("uid", uid);
		switch (menuId) {
			case 0:
				login.psdEmailRequest.setCode(uid);
				login.psdEmailRequest.connectionHttp(true);
				break;
			case 1:
				intent.setClass(login, Forget.class);
				login.startActivity(intent);
				break;
			case 2:
				intent.setClass(login, ResetPsd.class);
				login.startActivity(intent);
				break;
		}
	}
}
