/*
 * Handles the splash screen's automatic-login reply. Home data is loaded on every success, and a
 * new account first gets fresh local state.
 */
package data.green.request2;

import android.os.Message;
import android.widget.Toast;

import data.green.child.MessageFetchRequest;
import data.green.db.ApplicationManager;
import data.green.db.WeekService;
import data.green.request.ui.HomeARActivity;
import data.green.service.CoreService;
import General.net.ResultHandler;

class LogoFinishHandler extends ResultHandler {
	final Logo logo;

	LogoFinishHandler(Logo logo) {
		this.logo = logo;
	}

	@Override
	public void onMessage(Message msg) {
		String message = (String) msg.obj;
		if (message != null && message.length() > 0) {
			Toast.makeText(this.logo, message, Toast.LENGTH_SHORT).show();
		} else {
			// For a new account: reset accounts, reload the application list, save the message
			// fetch time, force the week setup and start the core service if it is enabled.
			if (this.logo.autoConnector.isNewAccount()) {
				Child.resetAccounts(this.logo);
				ApplicationManager.reloadApplications(this.logo);
				MessageFetchRequest.saveFetchTime(this.logo);
				boolean force = true;
				WeekService.initWeek(this.logo, force);
				CoreService.startIfEnabled(this.logo);
			}
			HomeARActivity.loadHomeData(this.logo);
		}
	}

}
