/*
 * Button handler that closes the given AlertDialog2, whichever button index it receives.
 */
package data.green.request2;

import android.content.DialogInterface;

import General.View.AlertDialog.AlertDialog2;

class DialogDismissListener implements DialogInterface.OnClickListener {
	private final AlertDialog2 dialog;

	DialogDismissListener(AlertDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialog.dismiss();
	}

}
