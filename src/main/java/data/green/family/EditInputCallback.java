/*
 * Converts the edit dialog's result into a FamilyBase that carries the existing id and starts the
 * edit request, whose outcome EditResultHandler applies.
 */
package data.green.family;

import data.green.base.FamilyBase;
import data.green.base.InputBase;
import data.green.request2.InputCallback;

class EditInputCallback implements InputCallback
{
    final FamilyManager manager;

    EditInputCallback(FamilyManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onInput(InputBase input)
    {
        FamilyBase family = new FamilyBase();
        family.mName = input.mName;
        family.mPhone = input.mName2;
        // mName3 holds the id as decimal text, which SaveClickListener sets only when the dialog
        // was opened for an existing family. parseInt throws NumberFormatException if it is null
        // or not numeric.
        family.mID = Integer.parseInt(input.mName3);
        manager.editLoader.setFamily(family);
        manager.editLoader.connectionHttp(true);
    }
}
