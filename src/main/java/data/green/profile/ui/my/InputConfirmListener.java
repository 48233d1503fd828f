/*
 * Confirm-button listener for a text-input dialog that dismisses the dialog only when the entered
 * text is non-empty; the text itself is not stored or passed on.
 */
package data.green.profile.ui.my;

import General.View.AlertDialog.AlertDialog2;

import android.content.DialogInterface;
import android.widget.EditText;

class InputConfirmListener implements DialogInterface.OnClickListener {
		
		final MySetting setting;
		private final EditText input;
		private final AlertDialog2 dialog;

		InputConfirmListener( 
				MySetting $, EditText input, AlertDialog2 dialog) {
			setting = $;
			this.input = input;
			this.dialog = dialog;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String s = input.getText().toString();
			// On empty input nothing happens and the dialog stays open.
			if (s != null && s.length() > 0) {
				this.dialog.dismiss();
			}
		}
	}
