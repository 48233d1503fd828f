/*
 * Closes the family dialog without saving when its negative button is pressed.
 */
package data.green.family;

import General.View.AlertDialog.AlertDialog2;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final FamilyEditor owner;
    private final AlertDialog2 dialog;

    CancelClickListener(FamilyEditor owner, AlertDialog2 dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface iface, int which)
    {
        dialog.dismiss();
    }
}
