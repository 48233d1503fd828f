/*
 * Handles the end of the list request: an error string is toasted, otherwise manager.families is
 * pointed at the same list object familyPages holds and the list is rebound.
 */
package data.green.family;

import android.os.Message;
import android.widget.Toast;

import General.net.ResultHandler;

class FamilyLoadHandler extends ResultHandler
{
    final FamilyManager manager;

    FamilyLoadHandler(FamilyManager manager)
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
            manager.families = manager.familyPages.families;
            manager.showFamilyList();
        }
    }
}
