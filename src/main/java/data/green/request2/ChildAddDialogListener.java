/*
 * Dialog button handler that opens the Child activity from the login screen's context. It passes a
 * true "one" extra and clears any activities above an existing Child instance.
 */
package data.green.request2;

import android.content.DialogInterface;
import android.content.Intent;

class ChildAddDialogListener implements DialogInterface.OnClickListener {
	final ChildCheckHandler	parentHandler;

	ChildAddDialogListener(ChildCheckHandler parentHandler) {
		this.parentHandler = parentHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		Intent intent = new Intent();
		intent.setClass(this.parentHandler.login.context, Child.class);
		intent.putExtra("one", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.parentHandler.login.context.startActivity(intent);
	}
}
