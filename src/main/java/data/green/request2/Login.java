package data.green.request2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import data.green.child.DevListRequest;
import data.green.child.LoginRequest;
import data.green.child.PwdByEmailRequest;
import data.green.ui.account.CardActivity;
import General.preference.LongPreferenceStore;
import General.util.Logger;

/**
 * Logs in with account and password. The account and password typed here are the saved
 * credentials that the splash uses for the automatic login.
 */
public class Login extends Activity implements View.OnClickListener {
	private static final String USER_TYPE_KEY = "user_type";

	Context context;
	EditText uidInput;
	EditText pwdInput;
	private Button loginButton;
	private Button registerButton;
	private Button childButton;
	LoginRequest autoLoginConnector;
	PwdByEmailRequest psdEmailRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.general_login);
		uidInput = (EditText) findViewById(R.id.uid);
		uidInput.setText(getSavedAccount(this));
		pwdInput = (EditText) findViewById(R.id.psd);
		pwdInput.setText(getSavedPassword(this));
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.register);
		registerButton.setOnClickListener(this);
		childButton = (Button) findViewById(R.id.child);
		childButton.setOnClickListener(this);
		MenuSource forgotMenu = new ForgotPsdMenuHandler(this);
		forgotMenu.menuResId = R.array.forgot_psd_menu;
		new ForgotPsdMenuItem(this, context, findViewById(R.id.forget), forgotMenu);
		autoLoginConnector = new LoginRequest(this, new LoginResultHandler(this));
		psdEmailRequest = new PwdByEmailRequest(this, new PsdEmailHandler(this));
		new DroidWallInitThread(this).start();
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {
			String uid = uidInput.getText().toString();
			String pwd = pwdInput.getText().toString();
			if (uid.length() <= 0) {
				Logger.showToastResource(this, R.string.uid_null);
				return;
			}
			if (pwd.length() <= 0) {
				Logger.showToastResource(this, R.string.psd_error);
				return;
			}
			autoLoginConnector.setCredentials(uid, pwd);
			autoLoginConnector.connectionHttp(true);
		} else if (v == registerButton) {
			CardActivity.start(this);
		} else if (v == childButton) {
			new DevListRequest(this, new ChildCheckHandler(this)).connectionHttp(true);
		}
	}

	/**
	 * Stores what the two inputs hold as the saved account and password.
	 */
	void saveCredentials() {
		LoginRequest.setUid(this, uidInput.getText().toString());
		LoginRequest.setPassword(this, pwdInput.getText().toString());
	}

	/**
	 * Goes on after the login: loads the account's devices, then LoginSuccessHandler opens the
	 * home screen.
	 */
	void autoLogin() {
		new DevListRequest(this, new LoginSuccessHandler(this)).connectionHttp(true);
	}

	public static String getSavedAccount(Context context) {
		return LoginRequest.getUid(context);
	}

	public static String getSavedPassword(Context context) {
		return LoginRequest.getPassword(context);
	}

	/**
	 * The account type this device was last logged in with, -1 before any login.
	 */
	public static int getUserType(Context context) {
		LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
		return store.getInt(USER_TYPE_KEY, -1);
	}

	public static void setUserType(Context context, int type) {
		LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
		store.putInt(USER_TYPE_KEY, type);
	}
}
