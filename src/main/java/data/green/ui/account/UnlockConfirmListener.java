/*
 * Confirmation listener that sends the activity's phone request, reaching the activity through the
 * UnlockActionHandler that built it; whichButton is not checked.
 */
package data.green.ui.account;

import android.content.DialogInterface;

class UnlockConfirmListener implements DialogInterface.OnClickListener {

	final UnlockActionHandler owner;
	
	UnlockConfirmListener (UnlockActionHandler owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		owner.activity.phoneRequest.connectionHttp(true);
	}
	
}
