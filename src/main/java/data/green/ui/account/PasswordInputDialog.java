/*
 * Builds and shows a password-change dialog with fields for the current, new and repeated
 * password. Each showPasswordDialog call inflates a fresh layout and creates a new AlertDialog2.
 * The confirm listener validates the fields and the cancel listener only dismisses. The
 * InputCallback given to the constructor receives a result only through the confirm listener.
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

public class PasswordInputDialog {
	/**
	 * Read by PasswordInputConfirmListener once all entries pass validation.
	 */
	InputCallback listener;
	/**
	 * Used here for inflation and strings, and by the confirm listener for resources and toasts.
	 */
	Context context;

	public PasswordInputDialog(Context context, InputCallback listener) {
		this.listener = listener;
		this.context = context;
	}
	
	public void showPasswordDialog() {		
		int screenWidth=LayoutUtils.getScreenWidth(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.account_psd_input, null);
		EditText psdInput = (EditText) v.findViewById(R.id.psd);
		EditText newPsdInput = (EditText) v.findViewById(R.id.new_psd);
		EditText againPsdInput=(EditText)v.findViewById(R.id.new_again_psd);
		// Each field is 80% of the screen width. On a 1080-pixel screen, 1080*8/10 = 864;
		// multiplying before dividing keeps integer precision.
		psdInput.setWidth(screenWidth*8/10);
		newPsdInput.setWidth(screenWidth*8/10);
		againPsdInput.setWidth(screenWidth*8/10);
		
		AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);
		AlertDialog2 dialog = builder.create();
		dialog.setView(v);
		dialog.setTitle(R.string.account_psd_title);
		
		String defineText=context.getString(R.string.alt_define);
		String cancelText=context.getString(R.string.alt_cancel);
		DialogInterface.OnClickListener confirmButtonListener = 
			new PasswordInputConfirmListener(this,psdInput, newPsdInput, againPsdInput, dialog);
		dialog.setPositiveButton(defineText, confirmButtonListener);
		DialogInterface.OnClickListener cancelButtonListener = 
			new PasswordInputCancelListener(this,dialog);
		dialog.setNegativeButton(cancelText, cancelButtonListener);
		dialog.show();
	}

}
