/*
 * Forwards a dialog list click to an ItemChoiceCallback, passing on only the clicked index and
 * ignoring the dialog itself.
 */
package General.util;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {

    private final ItemChoiceCallback hostCallback;

    ChoiceClickListener(ItemChoiceCallback callback) {
        hostCallback = callback;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        hostCallback.onItemSelected(which);
    }
}
