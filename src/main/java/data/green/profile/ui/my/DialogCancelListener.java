/*
 * Button listener that only dismisses the dialog it was built with; the MySetting reference is
 * kept but not read here.
 */
package data.green.profile.ui.my;

import General.View.AlertDialog.AlertDialog2;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	
		final MySetting setting;
		private final AlertDialog2 dialog;

		DialogCancelListener ( 
				MySetting $, AlertDialog2 dialog) {
			setting = $;
			this.dialog = dialog;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Dismisses the stored AlertDialog2, not the DialogInterface passed in.
			this.dialog.dismiss();
		}
	}
