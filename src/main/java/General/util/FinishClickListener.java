/*
 * Finishes the held activity when the dialog button it is attached to is clicked; the dialog and
 * the button index are ignored.
 */
package General.util;

import android.app.Activity;
import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

    private final Activity hostActivity;

    FinishClickListener(Activity act) {
        hostActivity = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        hostActivity.finish();
    }
}
