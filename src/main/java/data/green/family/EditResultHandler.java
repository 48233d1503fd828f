/*
 * Handles the end of an edit request: an error string in msg.obj is toasted, otherwise the page
 * list takes the family held by editLoader in place of its old entry and the list is rebound.
 */
package data.green.family;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;

class EditResultHandler extends ResultHandler
{
    final FamilyManager manager;

    EditResultHandler(FamilyManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onMessage(Message msg)
    {
        Object error = msg.obj;

        if(error != null && ((String)error).length() > 0)
        {
            Toast.makeText(manager.context, (String)error, Toast.LENGTH_SHORT).show();
        }
        else
        {
            Logger.showToastResource(manager.context, R.string.success);
            manager.familyPages.updateFamily(manager.editLoader.family);
            manager.showFamilyList();
        }
    }
}
