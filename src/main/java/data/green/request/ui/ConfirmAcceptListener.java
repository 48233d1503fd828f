/*
 * Positive button of the card's accept dialog: it passes the selected request to
 * AnswerQuotaHelper.tryRemoveAnswer, then switches the card back to today's count.
 */
package data.green.request.ui;

import android.content.DialogInterface;

class ConfirmAcceptListener implements DialogInterface.OnClickListener {
	final RequestCardView owner;
	
	ConfirmAcceptListener(RequestCardView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    AnswerQuotaHelper.tryRemoveAnswer(owner.activity, owner.selectedItem);
        owner.showTodayCard();
	}
}
