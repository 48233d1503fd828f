/*
 * Validates the phone dialog's single field when confirm is pressed. It then closes the dialog and
 * passes the text to the owner's callback in mName.
 */
package data.green.ui.account;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.EditText;

import data.green.base.InputBase;
import data.green.request2.R;
import General.View.AlertDialog.AlertDialog2;
import General.util.Logger;

class PhoneInputConfirmListener implements DialogInterface.OnClickListener {

	final PhoneInputDialog owner;
	private final EditText phoneInput;
	private final AlertDialog2 dialog;
	
	PhoneInputConfirmListener (PhoneInputDialog owner,EditText phoneInput,AlertDialog2 dialog) {
		this.owner=owner;
		this.phoneInput=phoneInput;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		String phone = phoneInput.getText().toString();
		// An empty entry gets the same uid_error toast as an out-of-range one and returns before
		// the dialog is dismissed.
		if (phone == null || phone.length() <= 0) {
			Logger.showToastResource(owner.context, R.string.uid_error);
			return;
		} else {
			Resources res = owner.context.getResources();
			int idLeft = res.getInteger(R.integer.uid_num_l);
			int idRight = res.getInteger(R.integer.uid_num_h);
			// The length must lie between the two integer resources, inclusive. With bounds of 11
			// and 11, only an 11-character entry is accepted.
			if (phone == null || phone.length() < idLeft
					|| phone.length() > idRight) {

				Logger.showToastResource(owner.context, R.string.uid_error);
				return;
			}
		}

		this.dialog.dismiss();
		InputBase input=new InputBase();
		input.mName=phone;
		// Only mName is filled; mName2 is left unset.
		owner.listener.onInput(input);
	}
}
