/*
 * Handles the end of a delete request: an error string in msg.obj is toasted, otherwise the
 * deleted family is removed from the page list and the list is rebound.
 */
package data.green.family;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;

class DeleteResultHandler extends ResultHandler
{
    final FamilyManager manager;

    DeleteResultHandler(FamilyManager manager)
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
            // Removes by the mID of the family that deleteLoader sent, not by row index.
            manager.familyPages.removeFamily(manager.deleteLoader.family.mID);
            manager.showFamilyList();
        }
    }
}
