/*
 * Positive-button listener for the banner's exit dialog: it stops the banner's poll timer first,
 * then finishes the banner's activity.
 */
package data.green.request.ui;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final PushBanner owner;

    ExitConfirmListener(PushBanner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.stopTimer();
        owner.activity.finish();
    }
}
