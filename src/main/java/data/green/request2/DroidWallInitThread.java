/*
 * Background thread that builds the firewall rules for the login screen, logging the start, the
 * end and any exception under the Logo class tag.
 */
package data.green.request2;

import data.green.droidwall.FirewallRules;
import General.util.Logger;

class DroidWallInitThread extends Thread {
	final Login login;

	DroidWallInitThread(Login login) {
		this.login = login;
	}

	@Override
	public void run() {
		try {
			Logger.logClass(Logo.class, "DroidWall init:");
			new FirewallRules(this.login);
			Logger.logClass(Logo.class, "DroidWall end:");
		} catch (Exception e) {
			Logger.logClass(Logo.class, "DroidWall error:" + e.getMessage());
			e.printStackTrace();
		}
	}
}
