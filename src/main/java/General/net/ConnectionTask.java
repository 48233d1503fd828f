/*
 * Runs NetworkRequest.runRequest for one HttpRequest as a Runnable, logging a fixed message
 * instead of letting any exception escape.
 */
package General.net;

import General.util.Logger;

public class ConnectionTask implements Runnable {
	private HttpRequest connector;

	public ConnectionTask(HttpRequest connector) {
		this.connector = connector;
	}

	@Override
	public void run() {
		try {
			NetworkRequest.runRequest(connector);
		} catch (Exception e) {
			Logger.logClass(getClass(), "online 505");
		}

	}
}
