/*
 * Shows the account's uid, bound mobile and email, and offers actions to change them. onCreate
 * creates one request object per action, each with its own result handler, then fires the
 * ChildUserInfo request. updateViews reads the uid, mobile and email fields from that request.
 * Clicking the phone button opens a menu built from account_phone_menu when a mobile is bound, and
 * a phone-input dialog when none is. The email button opens EmailDialog, and openHomePage opens
 * the password dialog.
 */
package data.green.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import data.green.child.BindEmailRequest;
import data.green.child.BindMobileRequest;
import data.green.child.ChildUserInfo;
import data.green.child.DeleteEmailBindingRequest;
import data.green.child.DeleteMobileBindingRequest;
import data.green.child.LoginRequest;
import data.green.child.ModifyPwdRequest;
import data.green.request2.ActivityBase;
import data.green.request2.MenuSource;
import data.green.request2.R;

public class AccountInfoActivity extends ActivityBase implements View.OnClickListener {
	String userAccount = "";
	String patrPhone = "";
	String email = "";
	private TextView accountView;
	private TextView patrPhoneView;
	private TextView emailView;
	private Button editPsdButton;
	private Button editEmailButton;

	LoginRequest accountRequest;
	ChildUserInfo accountInfoRequest;
	ModifyPwdRequest emailRequest;
	DeleteMobileBindingRequest phoneRequest;
	BindMobileRequest psdRequest;
	DeleteEmailBindingRequest emailBindRequest;
	BindEmailRequest patrPhoneRequest;

	/**
	 * The menus and dialogs are built once, when the activity instance is constructed, and reused
	 * on every click. Each callback or menu receives this activity.
	 */
	private MenuSource phoneMenu = new UnlockActionHandler(this);
	private MenuSource emailMenu = new LockActionHandler(this);
	EmailDialog emailDialog = new EmailDialog(this, new NameInputCallback(this));
	PhoneInputDialog psdDialog = new PhoneInputDialog(this, new NewNameInputCallback(this));
	PasswordInputDialog phoneDialog = new PasswordInputDialog(this, new PasswordInputCallback(this));

	/**
	 * 标题栏设置
	 */
	@Override
	public Bundle getLaunchExtras() {
		Bundle bundle = new Bundle();
		bundle.putInt("layout", R.layout.account_info);
		bundle.putInt("title", R.string.name_user);
		bundle.putInt("btn_right", R.string.name_user_psd);
		return bundle;
	}

	/**
	 * Whenever ActivityBase calls openHomePage, this screen shows the password input dialog.
	 */
	@Override
	public void openHomePage() {
		phoneDialog.showPasswordDialog();
	}

	/**
	 * 初始化
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userAccount = LoginRequest.getUid(context);
		accountView = (TextView) findViewById(R.id.info_user_acc);
		patrPhoneView = (TextView) findViewById(R.id.info_patr_phone);
		emailView = (TextView) findViewById(R.id.info_email);
		if (editPsdButton == null) {
			editPsdButton = (Button) findViewById(R.id.edit_psd);
			editPsdButton.setOnClickListener(this);
			// The phone button stays invisible until updateViews has run, so onClick cannot branch
			// on accountInfoRequest.mobile before the account info has been filled in.
			editPsdButton.setVisibility(View.INVISIBLE);
		}
		if (editEmailButton == null) {
			editEmailButton = (Button) findViewById(R.id.edit_email);
			editEmailButton.setOnClickListener(this);
		}
		emailRequest = new ModifyPwdRequest(this, new PasswordResetResultHandler(this));
		phoneRequest = new DeleteMobileBindingRequest(this, new ProfileUpdateResultHandler(this));
		psdRequest = new BindMobileRequest(this, new PhoneResetResultHandler(this));
		emailBindRequest = new DeleteEmailBindingRequest(this, new EmailClearResultHandler(this));
		patrPhoneRequest = new BindEmailRequest(this, new EmailResetResultHandler(this));
		accountRequest = new LoginRequest(this, new ErrorToastHandler(this));
		accountInfoRequest = new ChildUserInfo(this, new ErrorOrFinishHandler(this));
		// This is the only request fired on creation; the other request objects wait for user
		// actions.
		accountInfoRequest.connectionHttp(true);
	}

	/**
	 * Refresh Views
	 */
	public void updateViews() {
		// Reads the fields filled by the ChildUserInfo request, so it is meant to run after that
		// request has returned.
		accountView.setText(accountInfoRequest.uid);
		patrPhoneView.setText(accountInfoRequest.mobile);
		emailView.setText(accountInfoRequest.email);

		// A non-empty mobile, such as an 11-digit number, gives the account_phone_opera label. A
		// null or empty mobile gives account_phone_title.
		if (accountInfoRequest.mobile != null && accountInfoRequest.mobile.length() > 0) {
			editPsdButton.setText(R.string.account_phone_opera);
		} else {
			editPsdButton.setText(R.string.account_phone_title);
		}

		editPsdButton.setVisibility(View.VISIBLE);
		editEmailButton.setText(R.string.account_email_title);
	}

	@Override
	public void onClick(View v) {
		if (v == editPsdButton) {
			// Uses the same test as updateViews, so the button's label and its action always
			// agree.
			if (accountInfoRequest.mobile != null && accountInfoRequest.mobile.length() > 0) {
				// The menu resource is set just before CallActionButton is built from phoneMenu.
				phoneMenu.menuResId = R.array.account_phone_menu;
				new CallActionButton(this, context, phoneMenu);
			} else {
				psdDialog.showPhoneDialog();
			}

		} else if (v == editEmailButton) {
			emailDialog.show();
		}
	}
}
