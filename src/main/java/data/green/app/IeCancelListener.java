/*
 * Cancel handler for IeAddDialog that dismisses the dialog it was built with, not the one passed
 * to onClick.
 */
package data.green.app;

import android.content.DialogInterface;

import General.View.AlertDialog.AlertDialog2;

class IeCancelListener implements DialogInterface.OnClickListener {
    final IeAddDialog owner;
    private final AlertDialog2 dialog;

    IeCancelListener(IeAddDialog ieAddDialog, AlertDialog2 dialog) {
        this.owner = ieAddDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.dialog.dismiss();
    }
}
