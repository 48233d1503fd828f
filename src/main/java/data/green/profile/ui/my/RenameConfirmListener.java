/*
 * Checks the rename dialog's text when its confirm button is pressed. Empty input and text
 * containing a set marker string are rejected with a toast; otherwise the dialog closes and the
 * text goes to the caller's callback.
 */
package data.green.profile.ui.my;

import General.util.Logger;
import General.View.AlertDialog.AlertDialog2;

import android.content.DialogInterface;
import android.widget.EditText;

import data.green.request2.R;

class RenameConfirmListener implements DialogInterface.OnClickListener {
	
	
	final RenameDialog renameDialog;
	private final EditText input;
	private final String name_earse;
	private final AlertDialog2 dialog;

	RenameConfirmListener ( 
			RenameDialog renameDialog, EditText input, String name_earse, AlertDialog2 dialog) {
		this.renameDialog = renameDialog;
		this.input = input;
		this.name_earse = name_earse;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String s = input.getText().toString();
		if (s != null && s.length() > 0) {
			// Any occurrence of name_earse in the input, not only an exact match, triggers the
			// name_again toast and keeps the dialog open.
			if (s.indexOf(name_earse) != -1) {
				Logger.showToastResource(renameDialog.context, R.string.name_again);
			} else {
				// The dismiss comes before the callback, so the callback runs with the dialog
				// already closed.
				this.dialog.dismiss();
				renameDialog.callback.onInput(input.getText().toString());
			}
		} else {
			Logger.showToastResource(renameDialog.context, R.string.ie_name_null);
		}
	}
}
