/*
 * Phone step of registration: SmsVerifier sends a code to the typed number and checks the code the
 * user submits, reporting back through the PhoneVerifyView methods. After a successful check,
 * onVerified passes the card id received from CardActivity and the phone number on to
 * RegisterActivity and closes this screen. The lifecycle methods forward pause, resume and destroy
 * to the verifier.
 */
package data.green.ui.account;

import General.util.PhoneNumberValidator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import data.green.request2.R;
import General.util.Logger;
import General.View.sms.PhoneVerifyView;
import General.View.sms.SmsVerifier;

public class PhoneActivity extends Activity implements PhoneVerifyView, View.OnClickListener {
	public static final String EXTRA_CARD_ID = "cardid";
	private EditText phoneInput;
	private EditText codeInput;
	private Context context;
	private SmsVerifier phoneVerifier;
	private Button getCodeButton;
	private Button nextButton;
	private String cardId;

	public static void start(Context context, String cardId) {
		Intent intent = new Intent();
		intent.setClass(context, PhoneActivity.class);
		intent.putExtra(EXTRA_CARD_ID, cardId);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 初始化
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_register_phone);
		// May be null if the activity was started without the extra; it is passed on unchanged.
		cardId = getIntent().getStringExtra(EXTRA_CARD_ID);
		context = this;
		phoneVerifier = new SmsVerifier(this, this);
		getCodeButton = (Button) findViewById(R.id.get_code);
		getCodeButton.setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.reg_phone_check);
		codeInput = (EditText) findViewById(R.id.reg_phone_check_code);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
	}

	/**
	 * 手机号验证
	 */
	@Override
	public void onClick(View v) {
		// The phone number must be non-empty for both buttons, including the one that submits the
		// code.
		String phone = phoneInput.getText().toString();
		if (PhoneNumberValidator.isEmpty(phone)) {
			Logger.showToast(this, "手机号码不能为空！");
			return;
		}
		if (v == getCodeButton) {
			// The number is locked once a code is requested, because onVerified reads it back from
			// this field.
			phoneInput.setEnabled(false);
			phoneVerifier.sendPhone(phone);
		} else if (v == nextButton) {
			String checkingCode = codeInput.getText().toString();
			if (PhoneNumberValidator.isEmpty(checkingCode)) {
				Logger.showToast(this, "验证码不能为空！");
				return;
			}
			// Locked while the code is being checked; onError re-enables it so the user can try
			// again.
			codeInput.setEnabled(false);
			phoneVerifier.submitCode(checkingCode);
		}
	}

	@Override
	public void onCodeSent() {
		Logger.showToast(this, "验证码下发成功！");
	}

	@Override
	public void onCodeReceived(String code) {
		Logger.showToast(this, "获取验证码:" + code);
	}

	@Override
	public void onVerified() {
		// The field is still disabled at this point, so it holds the number the code was sent to.
		String phone = phoneInput.getText().toString();
		RegisterActivity.start(context, cardId, phone);
		finish();
	}

	@Override
	public void onError(String str) {
		codeInput.setEnabled(true);
		Logger.showToast(this, str);
	}

	@Override
	public void onCancelled() {
		Logger.showToast(this, "操作中断");
	}

	@Override
	public int getSmsStyle() {
		return R.style.MyDivSmsStyle;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The verifier is told of each pause, resume and destroy so it can follow the activity's
		// state.
		if (phoneVerifier != null) {
			phoneVerifier.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (phoneVerifier != null) {
			phoneVerifier.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (phoneVerifier != null) {
			phoneVerifier.onDestroy();
		}
	}
}
