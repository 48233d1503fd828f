/*
 * Runs when the password dialog's confirm button is pressed and checks its three fields in order.
 * If all pass, it closes the dialog and hands the current and new passwords to the owner's
 * InputCallback. Each failure shows a toast and returns without dismissing, so the entries stay on
 * screen.
 */
package data.green.ui.account;

import android.content.DialogInterface;
import android.widget.EditText;

import data.green.base.InputBase;
import data.green.request2.R;
import General.View.AlertDialog.AlertDialog2;
import General.util.Logger;

class PasswordInputConfirmListener implements DialogInterface.OnClickListener {

	final PasswordInputDialog owner;
	private final EditText passwordInput;
	private final EditText newPasswordInput;
	private final EditText confirmPasswordInput;
	private final AlertDialog2 dialog;
	
	PasswordInputConfirmListener(PasswordInputDialog owner, EditText passwordInput,
			EditText newPasswordInput, EditText confirmPasswordInput,
			AlertDialog2 dialog) {
		this.owner=owner;
		this.passwordInput = passwordInput;
		this.newPasswordInput = newPasswordInput;
		this.confirmPasswordInput = confirmPasswordInput;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		String psd = passwordInput.getText().toString();
		// Both bounds come from integer resources and are inclusive. If they were 6 and 16, a
		// 5-character entry would fail and entries of 6 or 16 characters would pass.
		int psdLeft = owner.context.getResources().getInteger(R.integer.psd_num_l);
		int psdRight = owner.context.getResources().getInteger(R.integer.psd_num_h);
		if (psd == null || psd.length() < psdLeft || psd.length() > psdRight) {
			Logger.showToastResource(owner.context, R.string.psd_error);
			return;
		}

		String newPsd = newPasswordInput.getText().toString();
		if (newPsd == null || newPsd.length() < psdLeft
				|| newPsd.length() > psdRight) {
			Logger.showToastResource(owner.context, R.string.psd_error);
			return;
		}

		String confirmPsd = confirmPasswordInput.getText().toString();
		// The repeated entry gets the same length check as the other two fields.
		if (confirmPsd == null || confirmPsd.length() < psdLeft || confirmPsd.length() > psdRight) {
			Logger.showToastResource(owner.context, R.string.psd_error);
			return;
		}

		// Length checks run first, so a mismatch is reported only once all three entries are
		// within range.
		if (!confirmPsd.equals(newPsd)) {
			Logger.showToastResource(owner.context, R.string.psd_again_dif);
			return;
		}

		// The dialog is closed before the callback, so any request the callback starts runs after
		// it is gone.
		this.dialog.dismiss();
		InputBase input = new InputBase();
		input.mName = psd;
		input.mName2 = newPsd;
		// mName carries the current password and mName2 the new one; the repeated entry is not
		// passed on.
		owner.listener.onInput(input);
	}
};
