/*
 * Handles the end of an add request: a non-empty string in msg.obj is shown as an error, otherwise
 * the family stored on addLoader is added to the page list and the list is rebound.
 */
package data.green.family;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;

class AddResultHandler extends ResultHandler
{
    final FamilyManager manager;

    AddResultHandler(FamilyManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onMessage(Message msg)
    {
        Object error = msg.obj;

        // msg.obj is cast to String, so any other non-null object type would throw
        // ClassCastException; null or an empty string counts as success.
        if(error != null && ((String)error).length() > 0)
        {
            Toast.makeText(manager.context, (String)error, Toast.LENGTH_SHORT).show();
        }
        else
        {
            Logger.showToastResource(manager.context, R.string.success);
            manager.familyPages.addFamily(manager.addLoader.family);
            manager.showFamilyList();
        }
    }
}
