/*
 * Input callback that puts the dialog's mName text into psdRequest and sends it;
 * PhoneResetResultHandler later reads psdRequest.value as the new mobile number.
 */
package data.green.ui.account;

import data.green.base.InputBase;
import data.green.request2.InputCallback;

class NewNameInputCallback implements InputCallback {

	final AccountInfoActivity activity;
	
	NewNameInputCallback(AccountInfoActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onInput(InputBase input) {
		String name=input.mName;
		activity.psdRequest.setValue(name);
		activity.psdRequest.connectionHttp(true);
	}
}
