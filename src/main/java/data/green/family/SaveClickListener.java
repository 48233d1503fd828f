/*
 * Validates the family form when the positive button is pressed and hands the values to the
 * editor's InputCallback. A failed check shows a toast and returns before the dialog is dismissed;
 * only a form that passes every check is dismissed and forwarded.
 */
package data.green.family;

import General.View.AlertDialog.AlertDialog2;
import General.util.Logger;

import android.content.DialogInterface;
import android.widget.EditText;

import data.green.base.FamilyBase;
import data.green.base.InputBase;
import data.green.request2.R;

class SaveClickListener implements DialogInterface.OnClickListener
{
    final FamilyEditor owner;
    private final EditText name;
    private final EditText phone;
    private final AlertDialog2 dialog;
    private final FamilyBase edit;

    SaveClickListener(FamilyEditor owner, EditText name, EditText phone, AlertDialog2 dialog, FamilyBase edit)
    {
        this.owner = owner;
        this.name = name;
        this.phone = phone;
        this.dialog = dialog;
        this.edit = edit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String str = name.getText().toString();

        if (str == null || str.length() <= 0)
        {
            Logger.showToastResource(owner.context, R.string.family_name_null);
            return;
        }

        str = phone.getText().toString();

        if (str == null || str.length() <= 0)
        {
            Logger.showToastResource(owner.context, R.string.family_address_null);
            return;
        }

        // The phone text must be 3 to uid_num_h characters inclusive, so a two-character entry is
        // rejected, as is anything longer than that resource value.
        int maxLength = owner.context.getResources().getInteger(R.integer.uid_num_h);

        if (str != null && (str.length() < 3 || str.length() > maxLength))
        {
            Logger.showToastResource(owner.context, R.string.family_address_error);
            return;
        }

        this.dialog.dismiss();

        InputBase input = new InputBase();
        input.mName = name.getText().toString();
        input.mName2 = phone.getText().toString();

        // The id is sent only in edit mode, as decimal text that EditInputCallback parses back;
        // add mode leaves mName3 unset.
        if (edit != null)
            input.mName3 = String.valueOf(edit.mID);

        // owner.listener is AddInputCallback or EditInputCallback, depending on which FamilyEditor
        // built this dialog.
        owner.listener.onInput(input);
    }
}
