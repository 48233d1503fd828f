/*
 * Runs after a successful vote. It shows a success toast, then increments goodCount if the header
 * request's mode is "good" and badCount otherwise. Finally it refreshes the header so the new
 * count shows.
 */
package ground.tie.ui;

import General.net.ResultHandler;
import General.util.Logger;

import android.app.Activity;
import android.os.Message;

import data.green.request2.R;

class MedalHeaderVoteCallback extends ResultHandler {
	final MedalHeaderView header;
	private final Activity activity;

	MedalHeaderVoteCallback(MedalHeaderView view, Activity a) {
		header = view;
		activity = a;
	}

	@Override
	public void onMessage(Message msg) {
		Logger.showToastResource(activity, R.string.ground_sucess);
		if (header.voteRequest.mode.equals("good")) {
			header.medalInfo.goodCount++;
		} else {
			header.medalInfo.badCount++;
		}
		header.refresh();
	}
}
