package app.general.lib.video.http;

import java.net.Socket;

/** Serves one connection of the player on its own thread. */
class ClientTask implements Runnable {
	final ProxyCache owner;
	final Socket client;

	ClientTask(ProxyCache owner, Socket client) {
		this.owner = owner;
		this.client = client;
	}

	@Override
	public void run() {
		owner.serve(client);
	}
}
