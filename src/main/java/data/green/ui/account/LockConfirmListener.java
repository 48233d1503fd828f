/*
 * Confirmation listener that sends the activity's email-bind request, reaching the activity
 * through the LockActionHandler that built it; whichButton is not checked.
 */
package data.green.ui.account;

import android.content.DialogInterface;

class LockConfirmListener implements DialogInterface.OnClickListener {
	final LockActionHandler owner;
	
	LockConfirmListener (LockActionHandler owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		owner.activity.emailBindRequest.connectionHttp(true);
	}
}
