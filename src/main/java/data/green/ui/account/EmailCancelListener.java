/*
 * Cancel-button listener for the email dialog: it dismisses the AlertDialog2 it was built with and
 * never calls the input callback.
 */
package data.green.ui.account;

import android.content.DialogInterface;

import General.View.AlertDialog.AlertDialog2;

class EmailCancelListener implements DialogInterface.OnClickListener {
	final EmailDialog dialog;
	private final AlertDialog2 alertDialog;

	EmailCancelListener(EmailDialog dialog, AlertDialog2 alertDialog) {
		this.dialog = dialog;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		alertDialog.dismiss();
	}
}
