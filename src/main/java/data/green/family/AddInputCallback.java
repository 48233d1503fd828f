/*
 * Turns the add dialog's result into a FamilyBase and starts the add request; AddResultHandler
 * receives the outcome and reads the same object back from addLoader.
 */
package data.green.family;

import data.green.base.FamilyBase;
import data.green.base.InputBase;
import data.green.request2.InputCallback;

class AddInputCallback implements InputCallback
{
    final FamilyManager manager;

    AddInputCallback(FamilyManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onInput(InputBase input)
    {
        FamilyBase family = new FamilyBase();
        family.mName = input.mName;
        family.mPhone = input.mName2;
        manager.addLoader.setFamily(family);
        manager.addLoader.connectionHttp(true);
    }
}
