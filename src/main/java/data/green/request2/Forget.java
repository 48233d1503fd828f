/*
 * Recovers a password by email: the uid comes from the launching intent, and an address entered
 * here is handed to PwdByEmailRequest, which reports its results to ForgetResultHandler.
 */
package data.green.request2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import data.green.child.PwdByEmailRequest;
import General.util.Logger;

/**
 * 忘记密码，通过邮件找回
 */
public class Forget extends Activity implements View.OnClickListener {
	private Button backButton;
	private Button nextButton;
	String uid = "";
	EditText emailEdit;
	/**
	 * Built during field initialisation with this activity, before onCreate runs.
	 */
	private PwdByEmailRequest emailResetTask = new PwdByEmailRequest(this,
			new ForgetResultHandler(this));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_forget_psd);
		Bundle args = getIntent().getExtras();
		// getExtras is dereferenced directly, so this screen must be started with extras. A
		// missing or empty uid shows a toast and finishes the activity.
		uid = args.getString("uid");
		if (uid == null || uid.length() <= 0) {
			Logger.showToastResource(this, R.string.uid_null);
			finish();
		}
		emailEdit = (EditText) findViewById(R.id.email);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == nextButton) {
			String value = emailEdit.getText().toString();
			// Only emptiness and the presence of '@' are checked: "a@b" passes, while "ab" is
			// rejected with a toast.
			if (value == null || value.length() <= 0
					|| value.indexOf("@") == -1) {
				Logger.showToastResource(this, R.string.email_error);
				return;
			}
			emailResetTask.setCode(value);
			emailResetTask.connectionHttp(true);
		}
	}
}
