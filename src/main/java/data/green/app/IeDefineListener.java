/*
 * Confirm handler for IeAddDialog that checks the address field and passes the entered values to
 * the dialog's callback as an InputBase.
 */
package data.green.app;

import android.content.DialogInterface;
import android.widget.EditText;

import General.View.AlertDialog.AlertDialog2;
import General.util.Logger;
import data.green.base.IeBase;
import data.green.base.InputBase;
import data.green.request2.R;

class IeDefineListener implements DialogInterface.OnClickListener {
    final IeAddDialog owner;
    private final EditText nameEt;
    private final AlertDialog2 dialog;
    private final EditText urlEt;
    private final IeBase item;

    IeDefineListener(IeAddDialog ieAddDialog, EditText urlEt, AlertDialog2 dialog, EditText nameEt, IeBase item) {
        this.owner = ieAddDialog;
        this.nameEt = nameEt;
        this.dialog = dialog;
        this.urlEt = urlEt;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String url = urlEt.getText().toString();
        // An empty address keeps the dialog open and shows a toast. Only non-empty input dismisses
        // the dialog and fires the callback.
        if (url != null && url.length() > 0) {
            // The address is lowercased before it is sent, so "Example.COM" becomes "example.com".
            url = url.toLowerCase();
            this.dialog.dismiss();
            InputBase inputBase = new InputBase();
            inputBase.mName = nameEt.getText().toString();
            // InputBase fields are reused here: mName2 carries the URL and mName3 carries the
            // item's ID as text. mName3 stays unset for a new entry.
            inputBase.mName2 = url;

            if (item != null) {
                inputBase.mName3 = item.mID + "";// ID
            }

            this.owner.callback.onInput(inputBase);
        } else {
            Logger.showToastResource(this.owner.context, R.string.ie_address_null);
        }
    }
}
