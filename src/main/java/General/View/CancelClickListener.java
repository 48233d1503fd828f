/*
 * Negative-button handler for ChoiceListDialog that only dismisses the dialog it was given; it
 * notifies no listener and leaves each item's selected flag as the user left it.
 */
package General.View;

import General.View.AlertDialog.AlertDialog2;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ChoiceListDialog owner;
	private final AlertDialog2 dialog;

	CancelClickListener(ChoiceListDialog owner, AlertDialog2 dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		dialog.dismiss();
	}
}
