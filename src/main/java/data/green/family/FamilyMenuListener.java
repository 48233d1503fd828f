/*
 * Acts on a row's menu choice: type 0 opens the edit dialog for that family, type 1 asks for
 * confirmation before deleting it, and any other type is ignored.
 */
package data.green.family;

import General.util.DialogUtils;

import android.content.res.Resources;

import data.green.request2.MenuSource;
import data.green.request2.R;

class FamilyMenuListener extends MenuSource
{
    final FamilyManager manager;

    FamilyMenuListener(FamilyManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onMenuItemSelected(int type, int index)
    {
        Resources res;
        String title;
        String message;

        switch (type)
        {
            case 0:
                // index is a row position into familyPages.families, the same list the adapter
                // displays.
                manager.selectedId = manager.familyPages.families.get(index).mID;

                manager.editDialog.showDialog(manager.familyPages.families.get(index));
                break;

            case 1:
                res = manager.getResources();
                title = res.getString(R.string.family_del_title);
                message = res.getString(R.string.family_del_msg, manager.familyPages.families.get(index).mName);

                // The confirm listener keeps the row index, not the family, and looks the family
                // up only when the user confirms.
                DeleteConfirmListener listener = new DeleteConfirmListener(this, index);
                DialogUtils.showConfirmDialog(manager.context, title, message, listener);
                break;
        }
    }
}
