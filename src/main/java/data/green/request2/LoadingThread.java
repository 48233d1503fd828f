/*
 * Splash loader that runs setup steps while raising Logo.retryCount, which LogoHandler shows as
 * progress. Each pass may run one step, then adds 15, sleeps 100 ms and posts message 1.
 */
package data.green.request2;

import data.green.db.ApplicationManager;
import data.green.db.AssetDbHelper;
import data.green.db.FamilyManager2;
import data.green.service.CoreService;
import General.util.Logger;

class LoadingThread extends Thread {
	final Logo logo;

	LoadingThread(Logo logo) {
		this.logo = logo;
	}

	@Override
	public void run() {
		try {
			// Starting from 0, passes run at 0, 15, …, 90 and the loop exits at 105, giving seven
			// progress messages.
			while (this.logo.retryCount < 100) {
				Logger.logClass(Logo.class, "loading progress:" + this.logo.retryCount);
				if (this.logo.retryCount == 0) {
					AssetDbHelper.getInstance(this.logo);
				} else if (this.logo.retryCount == 15) {
					FamilyManager2.sendUploadLog(this.logo);
				} else if (this.logo.retryCount == 30) {
					ApplicationManager.collectInstalledApplications(this.logo);
				} else if (this.logo.retryCount == 45) {
					CoreService.startIfEnabled(this.logo);
				}
				this.logo.retryCount = this.logo.retryCount + 15;
				Thread.sleep(100);
				this.logo.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			Logger.logClass(Logo.class, "loading e:" + e.getMessage());
		}
		// Also sent after an exception, so the splash screen still moves on.
		this.logo.handler.sendEmptyMessage(0);
	}

}
