/*
 * Cancel-button handler for the option picker; onClick does nothing, so flags changed by clicks
 * stay changed.
 */
package data.green.dialog;

import android.content.DialogInterface;

class ItemCancelListener implements DialogInterface.OnClickListener {
	final OptionPicker owner;

	ItemCancelListener(OptionPicker owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
