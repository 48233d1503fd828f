/*
 * Confirm-button handler for an input dialog. It passes the EditText's text to InputCallback when
 * it is non-empty, and otherwise shows the input_null toast.
 */
package data.green.dialog;

import General.View.AlertDialog.AlertDialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import data.green.request2.R;

class InputDialogOkListener implements DialogInterface.OnClickListener {
    private final EditText input;
    private final InputCallback callback;
    private final Context context;
    private final AlertDialog2 dialog;

    InputDialogOkListener(InputDialog owner, EditText input, InputCallback callback, Context context, AlertDialog2 dialog) {
        super();
        this.input = input;
        this.callback = callback;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = input.getText().toString();
        // An empty entry never reaches the callback; a non-empty entry needs a non-null callback.
        if (value != null && value.length() > 0) {
            this.callback.onInput(value);
        } else {
            Toast.makeText(context, R.string.input_null, Toast.LENGTH_SHORT).show();
        }
        // The dialog closes on either branch, so an empty entry is not kept open for a retry.
        this.dialog.dismiss();
    }
}
