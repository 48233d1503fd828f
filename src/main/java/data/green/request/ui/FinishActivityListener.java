/*
 * Dialog button listener that finishes the host activity of the given PushActivityBase, whichever
 * button it is attached to.
 */
package data.green.request.ui;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final PushActivityBase activity;

    FinishActivityListener(PushActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hostActivity.finish();
    }
}
