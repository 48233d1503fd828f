/*
 * Handles the positive button of CheckboxListDialog by calling the owner's ConfirmCallback, if one
 * was set.
 */
package data.green.dialog;

import android.content.DialogInterface;

class CheckboxConfirmListener implements DialogInterface.OnClickListener {
    final CheckboxListDialog owner;

    CheckboxConfirmListener(CheckboxListDialog owner) {
        this.owner = owner;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback is read when the click happens, so setCallback can still be called after
        // show.
        if (owner.callback != null) {
            owner.callback.onConfirm();
        }
    }
}
