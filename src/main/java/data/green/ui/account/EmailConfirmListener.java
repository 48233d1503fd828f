/*
 * Confirm-button listener for the email dialog: it checks the typed address and hands it to the
 * dialog's InputCallback.
 */
package data.green.ui.account;

import android.content.DialogInterface;
import android.widget.EditText;

import data.green.base.InputBase;
import data.green.request2.R;
import General.util.Logger;
import General.View.AlertDialog.AlertDialog2;

class EmailConfirmListener implements DialogInterface.OnClickListener {
	final EmailDialog dialog;
	private final EditText emailInput;
	private final AlertDialog2 alertDialog;

	EmailConfirmListener(EmailDialog dialog, EditText emailInput, AlertDialog2 alertDialog) {
		this.dialog = dialog;
		this.emailInput = emailInput;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		String email = emailInput.getText().toString();
		// The only checks are non-empty and containing "@". So "a@" passes, while "abc" shows
		// family_email_error and the dialog is not dismissed here.
		if (email == null || email.length() <= 0 || email.indexOf("@") == -1) {
			Logger.showToastResource(this.dialog.context, R.string.family_email_error);
		} else {
			alertDialog.dismiss();
			// The address travels to the callback in the mName field of an InputBase.
			InputBase ib = new InputBase();
			ib.mName = email;
			this.dialog.callback.onInput(ib);
		}
	}
}
