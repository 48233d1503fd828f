/*
 * Loads the stored family list in doInBackground, then in onFinish shows it and decides whether to
 * request the list from the server.
 */
package data.green.family;

import General.util.TaskCallback;

class RefreshCallback implements TaskCallback
{
    final FamilyManager manager;

    RefreshCallback(FamilyManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void doInBackground()
    {
        manager.families = manager.familyRepository.getFamilyList(false);
    }

    @Override
    public void onFinish()
    {
        // A non-empty stored list is shown at once, and the server is still asked when it holds
        // fewer than half a page. With a page size of 20, 9 stored rows trigger a fetch and 10 do
        // not. An empty list always goes to the server.
        if(manager.families.size() > 0)
        {
            manager.familyPages.families = manager.families;
            manager.showFamilyList();

            if(manager.familyPages.families.size() < manager.familyPages.getPageSize() / 2)
                manager.familyPages.connectionHttp(true);
        }
        else
        {
            manager.familyPages.connectionHttp(true);
        }
    }
}
