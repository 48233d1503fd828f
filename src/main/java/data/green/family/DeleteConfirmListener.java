/*
 * Sends the delete request once the user confirms, looking the family up by its row position.
 */
package data.green.family;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final FamilyMenuListener parent;
    private final int id;

    DeleteConfirmListener(FamilyMenuListener parent, int id)
    {
        this.parent = parent;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // id is a row index into familyPages.families, not a family mID, and it is resolved only
        // at confirm time, so the row must still be at that index.
        parent.manager.deleteLoader.setFamily(parent.manager.familyPages.families.get(id));
        parent.manager.deleteLoader.connectionHttp(true);
    }
}
