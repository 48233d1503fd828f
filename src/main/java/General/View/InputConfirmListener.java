/*
 * Confirm-button listener for an input dialog: it reads the EditText, passes a non-empty value to
 * the TextListener or shows a short empty-input toast, then dismisses the stored AlertDialog2 in
 * either case.
 */
package General.View;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import General.Listener.TextListener;
import General.View.AlertDialog.AlertDialog2;
import app.general.lib.res.Messages;
import data.green.dialog.InputDialog;

class InputConfirmListener implements DialogInterface.OnClickListener
{
	private final EditText input;
	private final TextListener listener;
	private final Context context;
	private final AlertDialog2 dialog;
	final InputDialog outer;
	
	InputConfirmListener(InputDialog outer, EditText input, TextListener listener, Context context, AlertDialog2 dialog)
	{
		this.outer = outer;
		this.input = input;
		this.listener = listener;
		this.context = context;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		String value = input.getText().toString();
		if (value != null && value.length() > 0)
		{
			// Only non-empty text reaches the listener; whitespace-only text counts as non-empty
			// and is passed on.
			listener.onTextChanged(value);
		}
		else
		{
			Toast.makeText(context, Messages.inputEmpty, Toast.LENGTH_SHORT).show();
		}
		this.dialog.dismiss();
	}
}
