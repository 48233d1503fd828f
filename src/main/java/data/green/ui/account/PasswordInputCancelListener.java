/*
 * Cancel-button listener for the password dialog.
 */
package data.green.ui.account;

import android.content.DialogInterface;

import General.View.AlertDialog.AlertDialog2;

class PasswordInputCancelListener implements DialogInterface.OnClickListener {
	
	final PasswordInputDialog owner;
	private final AlertDialog2 dialog;
	
	PasswordInputCancelListener (PasswordInputDialog owner, AlertDialog2 dialog) {
		this.owner=owner;
		this.dialog=dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismisses the AlertDialog2 captured at construction, not the DialogInterface passed to
		// onClick.
		this.dialog.dismiss();
	}

}
