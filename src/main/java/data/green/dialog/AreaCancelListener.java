/*
 * Cancel-button handler for the area dialog; onClick does nothing, so checkbox flags already
 * changed by clicks stay changed.
 */
package data.green.dialog;

import android.content.DialogInterface;

class AreaCancelListener implements DialogInterface.OnClickListener {
	final AreaExpandDialog owner;
	
	AreaCancelListener(AreaExpandDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
