/*
 * Forwards every rating bar change, whether made by the user or by code, to the dialog so its
 * level text follows the stars.
 */
package data.green.request.ui;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final RatingDialog owner;

    RatingChangeListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        owner.updateLevel(rating);
    }
}
