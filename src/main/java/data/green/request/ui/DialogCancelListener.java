/*
 * Negative button of the card's accept dialog; it only switches the card back to today's count
 * view.
 */
package data.green.request.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final RequestCardView owner;
	
	DialogCancelListener(RequestCardView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        owner.showTodayCard();
	}
}
