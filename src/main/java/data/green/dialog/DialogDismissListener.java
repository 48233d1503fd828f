/*
 * Dismisses the AlertDialog2 captured when it was built, not the DialogInterface passed to
 * onClick.
 */
package data.green.dialog;

import General.View.AlertDialog.AlertDialog2;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final private AlertDialog2 dialog;

    DialogDismissListener(InputDialog owner, AlertDialog2 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
