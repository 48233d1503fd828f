/*
 * Negative-button listener for the complaint input dialog. It dismisses the AlertDialog2 it was
 * built with, not the DialogInterface passed in, and sends nothing.
 */
package data.green.request.ui;

import General.View.AlertDialog.AlertDialog2;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AnswerActionController controller;
    private final AlertDialog2 dialog;

    DismissDialogListener(AnswerActionController controller, AlertDialog2 dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
