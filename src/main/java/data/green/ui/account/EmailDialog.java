/*
 * Builds and shows a new email input dialog on every call to show. The confirm listener validates
 * the typed address and forwards it to callback, and the cancel listener only dismisses the
 * dialog.
 */
package data.green.ui.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import data.green.request2.InputCallback;
import data.green.request2.R;
import General.util.LayoutUtils;
import General.View.AlertDialog.AlertDialog2;

public class EmailDialog {

	/**
	 * Package-private so EmailConfirmListener can reach the callback and the context for its
	 * toast.
	 */
	InputCallback callback;
	Context context;

	public EmailDialog(Context context, InputCallback callback) {
		this.callback = callback;
		this.context = context;
	}

	public void show() {
		int screenWidth = LayoutUtils.getScreenWidth(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View textEntryView = inflater.inflate(R.layout.account_email_input, null);
		EditText emailInput = (EditText) textEntryView.findViewById(R.id.email);
		// Sets the input to 80% of the screen width, for example 1080 px becomes 864 px.
		// Multiplying before dividing matters, since 8 / 10 alone is 0 in integer math.
		emailInput.setWidth(screenWidth * 8 / 10);
		AlertDialog2 ad = new AlertDialog2.AlertDialogBuilder(context).create();
		ad.setView(textEntryView);
		ad.setTitle(R.string.account_email_title);
		ad.setIcon(android.R.drawable.ic_menu_call);
		String confirm = context.getString(R.string.alt_define);
		String cancel = context.getString(R.string.alt_cancel);
		ad.setPositiveButton(confirm, new EmailConfirmListener(this, emailInput,ad));
		ad.setNegativeButton(cancel, new EmailCancelListener(this,ad));
		ad.show();
	}

}
