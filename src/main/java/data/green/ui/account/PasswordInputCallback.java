/*
 * Input callback that copies mName into patrPhone and mName2 into email on the activity. It then
 * sends emailRequest with userAccount and both values.
 */
package data.green.ui.account;

import data.green.base.InputBase;
import data.green.request2.InputCallback;

class PasswordInputCallback implements InputCallback {

	final AccountInfoActivity activity;
	
	PasswordInputCallback (AccountInfoActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onInput(InputBase input) {
		activity.patrPhone=input.mName;
		// PasswordResetResultHandler later saves activity.email as the stored password.
		activity.email=input.mName2;
		activity.emailRequest.setParams(activity.userAccount, activity.patrPhone, activity.email);
		activity.emailRequest.connectionHttp(true);
	}

}
