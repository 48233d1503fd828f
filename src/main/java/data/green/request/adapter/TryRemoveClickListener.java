/*
 * Hands the tapped row's request and the adapter's context to AnswerQuotaHelper.tryRemoveAnswer.
 * It is attached only to the answer button of status-0 rows.
 */
package data.green.request.adapter;

import android.view.View;

import data.green.request.model.PushMessage;
import data.green.request.ui.AnswerQuotaHelper;

class TryRemoveClickListener implements View.OnClickListener {
	private final PushMessage message;
	final RequestListAdapter adapter;

	TryRemoveClickListener(RequestListAdapter adapter, PushMessage message) {
		this.adapter = adapter;
		this.message = message;
	}
	
	@Override
	public void onClick(View v) {
		AnswerQuotaHelper.tryRemoveAnswer(adapter.context, message);
	}
}
