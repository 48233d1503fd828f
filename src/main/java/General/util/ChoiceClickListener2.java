/*
 * Forwards a dialog list click to an ItemChoiceCallback, passing on only the clicked index and
 * ignoring the dialog itself.
 */
package General.util;

import android.content.DialogInterface;

class ChoiceClickListener2 implements DialogInterface.OnClickListener {

    private final ItemChoiceCallback hostCallback;

    ChoiceClickListener2(ItemChoiceCallback callback) {
        hostCallback = callback;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        hostCallback.onItemSelected(which);
    }
}
