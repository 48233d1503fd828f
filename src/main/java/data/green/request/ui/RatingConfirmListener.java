/*
 * Positive-button listener: it truncates the bar's rating to whole stars (3.5 becomes 3), passes
 * the result to the rating service, sends connectionHttp(true), then closes the dialog.
 */
package data.green.request.ui;

import android.content.DialogInterface;

class RatingConfirmListener implements DialogInterface.OnClickListener {
    final RatingDialog owner;

    RatingConfirmListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.service.setStar((int) owner.ratingBar.getRating());
        owner.service.connectionHttp(true);
        owner.dialog.dismiss();
    }
}
