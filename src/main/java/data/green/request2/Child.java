/*
 * Child-device binding screen: the user enters a code and a password, and ChildBinding, created in
 * onCreate with a ChildBindHandler, receives them once both fields are filled. initViews runs
 * before ChildBinding is created, and onClick reads the fields it looks up. resetAccounts is a
 * separate static helper that clears the family, IE and software stores.
 */
package data.green.request2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import data.green.child.ChildBinding;
import data.green.child.LoginRequest;
import data.green.db.ActionDao;
import data.green.db.FamilyManager2;
import data.green.db.IeStore;
import General.util.Logger;

public class Child extends Activity implements View.OnClickListener {
	Context context;
	ChildBinding childBinding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.general_child);
		initViews();
		childBinding = new ChildBinding(this, new ChildBindHandler(this));
	}

	private Button submitButton;
	private Button backButton;
	private EditText codeEdit;
	private EditText newPsdEdit;
	private EditText newPsdAgainEdit;

	public void initViews() {
		codeEdit = (EditText) findViewById(R.id.psd_code);
		newPsdEdit = (EditText) findViewById(R.id.psd_new);
		// The middle field is prefilled with the uid from LoginRequest and is not read on submit.
		newPsdEdit.setText(LoginRequest.getUid(context));
		newPsdAgainEdit = (EditText) findViewById(R.id.psd_new_again);
		submitButton = (Button) findViewById(R.id.subit);
		submitButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			String code = codeEdit.getText().toString();
			if (code == null || code.length() <= 0) {
				Logger.showToastResource(this, R.string.child_error);
				return;
			}
			// The password comes from the confirmation field only; it is never compared with
			// newPsdEdit.
			String psd = newPsdAgainEdit.getText().toString();
			if (psd == null || psd.length() <= 0) {
				Logger.showToastResource(this, R.string.family_psd_error);
				return;
			}
			// The request is sent only when SettingGuard.shouldOpenSettingGuide returns true.
			// Otherwise the credentials are stored on childBinding and nothing else happens.
			childBinding.setCredentials(code, "", psd);
			if (SettingGuard.shouldOpenSettingGuide(context))
				childBinding.connectionHttp(true);
			
		} else if (v == backButton) {
			// CLEAR_TOP returns to an existing Login in the task instead of stacking a new one
			// above this screen.
			Intent intent = new Intent();
			intent.setClass(this, Login.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	public static final String UID_KEY = "uid";
	public static final String ONE_KEY = "one";

	public static void resetAccounts(Activity activity) {
		// Each store is cleared with the flag true; the three calls are independent and run in
		// this order.
		new FamilyManager2(activity).removeFamilyByDevice(true);
		new IeStore(activity).clearIe(true);
		new ActionDao(activity).clearSoft(true);
	}
}
