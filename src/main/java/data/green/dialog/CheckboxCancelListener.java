/*
 * Handles the negative button of CheckboxListDialog and runs no callback, so ConfirmCallback fires
 * only from the positive button.
 */
package data.green.dialog;

import android.content.DialogInterface;

class CheckboxCancelListener implements DialogInterface.OnClickListener {
    final CheckboxListDialog owner;

    CheckboxCancelListener(CheckboxListDialog owner) {
        this.owner = owner;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
