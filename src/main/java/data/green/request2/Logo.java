package data.green.request2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import data.green.child.DevListRequest;
import data.green.child.LoginRequest;

/**
 * The splash. LoadingThread runs the start-up steps, LogoHandler then opens the guide, the lock
 * screen or login; with a saved account the automatic login runs from here.
 */
public class Logo extends Activity {
	int retryCount = 0;
	Handler handler = new LogoHandler(this);
	LoginRequest autoConnector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		new LoadingThread(this).start();
	}

	/**
	 * Logs in with the saved account and password; LogoUserHandler goes on from the reply.
	 */
	void connectAccount() {
		autoConnector = new LoginRequest(this, new LogoUserHandler(this));
		autoConnector.setCredentials(Login.getSavedAccount(this), Login.getSavedPassword(this));
		autoConnector.connectionHttp(false);
	}

	/**
	 * Loads the account's devices; LogoFinishHandler then opens the home screen.
	 */
	void connectAuto() {
		new DevListRequest(this, new LogoFinishHandler(this)).connectionHttp(false);
	}
}
