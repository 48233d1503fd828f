/*
 * Confirm-button handler for a text-input dialog: it checks the EditText and reports the outcome
 * with a toast.
 */
package data.green.request2;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import General.util.Logger;
import General.View.AlertDialog.AlertDialog2;

class DialogConfirmListener implements DialogInterface.OnClickListener {
	private final EditText input;
	private final Context context;
	private final AlertDialog2 dialog;

	DialogConfirmListener(EditText input, Context context, AlertDialog2 dialog) {
		this.input = input;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		String msg = input.getText().toString();
		// Empty input shows the send_msg_null toast and skips dismiss, so this handler closes the
		// dialog only for non-empty text.
		if (msg != null && msg.length() > 0) {
			Logger.showToastResource(context, R.string.sucess);
			dialog.dismiss();
		} else {
			Logger.showToastResource(context, R.string.send_msg_null);
		}
	}

}
