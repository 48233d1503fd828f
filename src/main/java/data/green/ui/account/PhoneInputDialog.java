/*
 * Builds and shows a one-field phone-number dialog. Each showPhoneDialog call inflates a new
 * layout and creates a new AlertDialog2. The confirm listener validates the entry and reports it
 * to the InputCallback, while the cancel listener only dismisses.
 */
package data.green.ui.account;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import data.green.request2.InputCallback;
import data.green.request2.R;
import General.View.AlertDialog.AlertDialog2;
import General.util.LayoutUtils;

public class PhoneInputDialog {

	/**
	 * Called by PhoneInputConfirmListener with the accepted number.
	 */
	InputCallback listener;
	Context context;
	
	public PhoneInputDialog (Context context, InputCallback listener) {
		this.listener=listener;
		this.context=context;
	}
	
	public void showPhoneDialog() {
		int screenWidth=LayoutUtils.getScreenWidth(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent because the dialog supplies the container through setView.
		View v = inflater.inflate(R.layout.account_phone_input, null);
		EditText phoneInput = (EditText) v.findViewById(R.id.phone);		
		// The field is 80% of the screen width in integer arithmetic; a 720-pixel screen gives
		// 720*8/10 = 576.
		phoneInput.setWidth(screenWidth*8/10);
		
		AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);
		AlertDialog2 dialog = builder.create();
		dialog.setView(v);
		dialog.setTitle(R.string.account_phone_title);
		// Unlike the password dialog, this one shows the platform call icon.
		dialog.setIcon(android.R.drawable.ic_menu_call);
		String defineText = context.getString(R.string.alt_define);
		String cancelText = context.getString(R.string.alt_cancel);
		DialogInterface.OnClickListener confirmButtonListener = 
			new PhoneInputConfirmListener(this,phoneInput,dialog);
		dialog.setPositiveButton(defineText, confirmButtonListener);
		DialogInterface.OnClickListener cancelButtonListener = 
			new PhoneInputCancelListener(this,dialog);
		dialog.setNegativeButton(cancelText, cancelButtonListener);
		dialog.show();
	}
	
}
