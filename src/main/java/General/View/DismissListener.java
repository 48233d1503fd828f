/*
 * Click listener that dismisses the AlertDialog2 it was built with, not the DialogInterface handed
 * to onClick; the stored InputDialog reference is not used by onClick.
 */
package General.View;

import android.content.DialogInterface;

import General.View.AlertDialog.AlertDialog2;
import data.green.dialog.InputDialog;

class DismissListener implements DialogInterface.OnClickListener
{
    private final AlertDialog2 dialog;
    final InputDialog outer;

    DismissListener(InputDialog outer, AlertDialog2 dialog)
    {
    		this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.dialog.dismiss();
    }
}
