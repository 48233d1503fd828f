/*
 * Final registration form. The phone number from PhoneActivity fills the locked account field, and
 * a non-empty card id fills and locks the card field. Submitting checks, in order: the account,
 * the student phone, the optional parent phone, the card id and the password with its
 * confirmation. It then hides the keyboard and sends a RegRequest, whose RegisterResultHandler
 * finishes the screen on success. The grade picker writes its choice into workView and
 * registerRequest.work through SchoolSelectCallback.
 */
package data.green.ui.account;

import General.util.PhoneNumberValidator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import data.green.child.RegCodeRequest;
import data.green.child.RegRequest;
import data.green.dialog.ConfirmCallback;
import data.green.dialog.OptionPicker;
import data.green.dialog.ResumeDialogs;
import data.green.request2.R;
import data.green.web.Web;
import General.connectivity.NetworkUtil;
import General.util.DialogUtils;
import General.util.Logger;

/**
 * 注册主窗口
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
	public static final String EXTRA_CARD_ID = "cardid";
	public static final String EXTRA_PHONE = "phone";
	Context context;
	private Button loginButton;
	private TextView aboutView;

	private EditText uidInput;
	private EditText psdInput;
	private EditText psdAgainInput;
	private EditText cardIdInput;
	private EditText uid2Input;
	private EditText childInput;
	private EditText inviteInput;

	private View workLayout;
	TextView workView;
	/**
	 * Given this activity so it can read schoolPicker and write to workView and registerRequest.
	 */
	ConfirmCallback schoolCallback = new SchoolSelectCallback(this);
	OptionPicker schoolPicker;

	/**
	 * Each character of the account and student phone is uppercased and searched in this string.
	 * For example, "a1" passes as "A" and "1", while "a-1" fails on "-" with uid_input_error.
	 */
	private static final String ALLOWED_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	RegCodeRequest checkRequest;
	RegRequest registerRequest;

	public static void start(Context context, String cardId, String phone) {
		Intent intent = new Intent();
		intent.setClass(context, RegisterActivity.class);
		intent.putExtra(EXTRA_CARD_ID, cardId);
		intent.putExtra(EXTRA_PHONE, phone);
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
		setContentView(R.layout.general_register);
		String cardId = getIntent().getStringExtra(EXTRA_CARD_ID);
		String phone = getIntent().getStringExtra(EXTRA_PHONE);

		context = this;
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		aboutView = (TextView) findViewById(R.id.about);
		aboutView.setText("请如实填写注册资料，提交即表示同意");
		aboutView.append(Html.fromHtml("<u>《安心1+1用户协议》</u>。"));
		aboutView.setOnClickListener(this);

		uidInput = (EditText) findViewById(R.id.register_uid);
		uidInput.setText(phone);
		// Locked so the account matches the phone number verified in the previous step.
		uidInput.setEnabled(false);
		inviteInput = (EditText) findViewById(R.id.invite_phone_id);
		uid2Input = (EditText) findViewById(R.id.register_uid2);
		childInput = (EditText) findViewById(R.id.register_child);
		
		psdInput = (EditText) findViewById(R.id.register_psd);
		psdAgainInput = (EditText) findViewById(R.id.register_psd_again);
		if (workView == null) {
			workView = (TextView) findViewById(R.id.work);
			workLayout = findViewById(R.id.work_ll);
			workView.setOnClickListener(this);
			workLayout.setOnClickListener(this);
		}
		// The default grade label only. registerRequest.work is set only when the picker is
		// confirmed.
		workView.setText("小学");
		cardIdInput = (EditText) findViewById(R.id.card_id);

		// The card field is locked only when a non-empty card id arrived with the intent.
		if (cardId != null && cardId.length() > 0) {
			cardIdInput.setText(cardId);
			cardIdInput.setEnabled(false);
		}
		checkRequest = new RegCodeRequest(this, new RegisterHandler(this));
		registerRequest = new RegRequest(this, new RegisterResultHandler(this));
	}

	/**
	 * 按钮操作
	 */
	@Override
	public void onClick(View v) {
		// 0 表示当前没有网络
		if (NetworkUtil.getNetworkType(context) == 0) {
			// The network check comes first, so neither the agreement page nor the submit action
			// runs while offline.
			DialogUtils.showIconDialog(this, getString(R.string.alt_tiltle), getString(R.string.netword_null),
					R.drawable.general_dialog_menu_generic);
			return;
		}
		if (v == aboutView) {
			Web.startWithUrl(this, "file:///android_asset/web/about.htm", R.string.app_name);
		} else if (v == loginButton) {
			Resources res = context.getResources();
			int min = res.getInteger(R.integer.uid_num_l);
			int max = res.getInteger(R.integer.uid_num_h);
			// 账号
			String uid = uidInput.getText().toString();
			String uid2 = uid2Input.getText().toString();
			// If the account is empty but the second uid field is filled, the two values swap. For
			// example, uid "" and uid2 "13800000000" become uid "13800000000" and uid2 "".
			if ((uid == null || uid.length() <= 0) && uid2 != null && uid2.length() > 0) {
				uid = uid2;
				uid2 = uidInput.getText().toString();
			}
			// Uses the inclusive bounds from uid_num_l and uid_num_h.
			if (uid == null || uid.length() < min || uid.length() > max) {
				Logger.showToastResource(this, R.string.uid_error);
				return;
			}
			// 验证合法性
			for (int i = 0; i < uid.length(); i++) {
				if (ALLOWED_CHARS.indexOf(("" + (uid.charAt(i))).toUpperCase()) == -1) {
					Logger.showToastResource(this, R.string.uid_input_error);
					return;
				}
			}
			// 学生手机号码
			String child = childInput.getText().toString();
			// The student phone reuses the account's length bounds, since min and max have not
			// been changed yet.
			if (child == null || child.length() < min || child.length() > max) {
				Logger.showToastResource(this, R.string.uid_error);
				return;
			}
			// 验证合法性
			for (int i = 0; i < child.length(); i++) {
				if (ALLOWED_CHARS.indexOf(("" + (child.charAt(i))).toUpperCase()) == -1) {
					Logger.showToastResource(this, R.string.uid_input_error);
					return;
				}
			}
			// 验证家长手机号是否正确
			if (uid2 != null && uid2.length() > 0 && !PhoneNumberValidator.isPhoneNumber(uid2)) {
				Logger.showToast(this, "请填写正确的家长手机号码！");
				return;
			}
			// 验证学生手机号是否正确
			if (!PhoneNumberValidator.isPhoneNumber(child)) {
				Logger.showToast(this, "请填写正确的孩子手机号码！");
				return;
			}

			String cardId = cardIdInput.getText().toString();
			if (cardId == null || cardId.length() <= 0) {
				Logger.showToastResource(this, R.string.card_error);
				return;
			}

			// 账户密码
			min = res.getInteger(R.integer.psd_num_l);
			max = res.getInteger(R.integer.psd_num_h);
			String psd = psdInput.getText().toString();
			if (psd == null || psd.length() < min || psd.length() > max) {
				Logger.showToastResource(this, R.string.psd_error);
				return;
			}
			String psdagain = psdAgainInput.getText().toString();
			// The confirmation must pass the same length test and match exactly. For example,
			// "abc123" against "abc124" shows psd_again_dif.
			if (psdagain == null || psdagain.length() < min || psdagain.length() > max || !psdagain.equals(psd)) {
				Logger.showToastResource(this, R.string.psd_again_dif);
				return;
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// All inputs share one window, so either token closes the keyboard.
			if (imm.isActive() && uidInput.isFocusable()) {
				imm.hideSoftInputFromWindow(uidInput.getWindowToken(), 0); // 强制隐藏键盘
			} else if (imm.isActive() && psdInput.isFocusable()) {
				imm.hideSoftInputFromWindow(psdInput.getWindowToken(), 0); // 强制隐藏键盘
			}
			String invite = inviteInput.getText().toString();
			registerRequest.setRegInfo(uid, uid2, child, psd, "11111", cardId);
			// The invite is attached only when the field is non-empty.
			if(!PhoneNumberValidator.isEmpty(invite)){
				registerRequest.setInvite(invite);
			}
			registerRequest.connectionHttp(true);
		} else if (v == workView || v == workLayout) {
			// A new picker is created on each click and kept in a field, so SchoolSelectCallback
			// can read its items on confirm.
			schoolPicker = ResumeDialogs.createGradePicker(this, workView, schoolCallback);
		}
	}
}
