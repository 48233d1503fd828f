/*
 * Negative-button listener of the rating dialog; it only dismisses the dialog and sends nothing to
 * the rating service.
 */
package data.green.request.ui;

import android.content.DialogInterface;

class RatingCancelListener implements DialogInterface.OnClickListener {
    final RatingDialog owner;

    RatingCancelListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dialog.dismiss();
    }
}
