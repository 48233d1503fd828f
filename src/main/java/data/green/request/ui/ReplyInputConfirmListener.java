/*
 * OK listener of the complaint input dialog. It sends the typed text as a complaint through the
 * controller and dismisses the stored AlertDialog2, not the DialogInterface argument.
 */
package data.green.request.ui;

import General.View.AlertDialog.AlertDialog2;

import android.content.DialogInterface;
import android.widget.EditText;

class ReplyInputConfirmListener implements DialogInterface.OnClickListener {
    final AnswerActionController controller;
    private final EditText input;
    private final AlertDialog2 dialog;

    ReplyInputConfirmListener(AnswerActionController controller, EditText input, AlertDialog2 dialog) {
        this.controller = controller;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString();
        // Empty text sends nothing, and this code does not call dismiss, so the dialog is not
        // closed here.
        if (text != null && text.length() > 0) {
            controller.sendReply(text);
            this.dialog.dismiss();
        }
    }
}
