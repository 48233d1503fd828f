/*
 * Background task for NewMain that sets up week data without forcing it; onFinish does nothing.
 */
package data.green.request2;

import data.green.db.WeekService;
import General.util.TaskCallback;

class NewMainCallback implements TaskCallback {
	final NewMain main;

	NewMainCallback(NewMain main) {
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
