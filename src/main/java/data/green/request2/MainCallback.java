/*
 * Background task for Main that sets up week data without forcing it; onFinish does nothing.
 */
package data.green.request2;

import data.green.db.WeekService;
import General.util.TaskCallback;

class MainCallback implements TaskCallback {
	final Main main;

	MainCallback(Main main) {
		this.main = main;
	}

	@Override
	public void doInBackground() {
		WeekService.initWeek(main.context, false);
	}

	@Override
	public void onFinish() {
	}

}
