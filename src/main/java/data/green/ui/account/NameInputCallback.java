/*
 * Input callback that takes the entered text from mName, stores it on patrPhoneRequest and then
 * sends that request.
 */
package data.green.ui.account;

import data.green.base.InputBase;
import data.green.request2.InputCallback;

class NameInputCallback implements InputCallback {

	final AccountInfoActivity activity;
	
	NameInputCallback(AccountInfoActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onInput(InputBase input) {
		String name=input.mName;
		// The value is set before connectionHttp so that the send carries the entered text.
		activity.patrPhoneRequest.setValue(name);
		activity.patrPhoneRequest.connectionHttp(true);
	}
}
