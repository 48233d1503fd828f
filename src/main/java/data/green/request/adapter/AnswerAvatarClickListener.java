/*
 * Opens the profile screen of an answer's author when the avatar is tapped, by passing the
 * adapter's context and the answer's uid to MyInfo.start.
 */
package data.green.request.adapter;

import android.view.View;

import data.green.request.model.Answer;
import data.green.profile.ui.my.MyInfo;

class AnswerAvatarClickListener implements View.OnClickListener {

	private final Answer answer;
	final AnswerListAdapter adapter;

	AnswerAvatarClickListener(AnswerListAdapter adapter, Answer answer) {
		this.adapter = adapter;
		this.answer = answer;
	}

	@Override
	public void onClick(View v) {
		MyInfo.start(adapter.context, answer.uid);
	}

}
