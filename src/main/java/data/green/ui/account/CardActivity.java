/*
 * Card activation screen. On creation it fires a CardRandomRequest, and showCardInfo copies the
 * key and password of its card into the two inputs. The login button checks those inputs and sends
 * them as a CardInfoRequest. showRechargeInfo then reveals the returned card's key code, day
 * count, rmb and money. The define button uses that returned card: when IsRecharge is false it
 * moves on to PhoneActivity with the card key and closes, otherwise it sends a RechargeRequest
 * with the card's key and password.
 */
package data.green.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.green.network.CardInfoRequest;
import data.green.network.CardRandomRequest;
import data.green.network.RechargeRequest;
import data.green.request2.R;
import General.connectivity.NetworkUtil;
import General.util.DialogUtils;
import General.util.Logger;

public class CardActivity extends Activity implements View.OnClickListener {
	private Button loginButton;

	Context context;

	private EditText cardIdInput;
	private EditText cardPsdInput;

	private LinearLayout cardInfoLayout;
	private TextView keyCodeView;
	private TextView dayNumView;
	private TextView rmbView;
	private TextView moneyView;
	private Button defineButton;

	private CardRandomRequest checkRequest;
	private CardInfoRequest rechargeRequest;
	private RechargeRequest cardRechargeRequest;

	/**
	 * Intent extra key. When true, the define button recharges with the card instead of continuing
	 * to PhoneActivity.
	 */
	public static final String EXTRA_IS_RECHARGE = "IsRecharge";

	/**
	 * Same as start(sender, false), which leads to the PhoneActivity path.
	 */
	public static void start(Context sender) {
		start(sender, false);
	}

	public static void start(Context sender, boolean flag) {
		Intent intent = new Intent();
		intent.setClass(sender, CardActivity.class);
		intent.putExtra(EXTRA_IS_RECHARGE, flag);
		// FLAG_ACTIVITY_CLEAR_TOP: if a CardActivity is already in the task, the activities above
		// it are cleared instead of another one being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		sender.startActivity(intent);
	}

	/**
	 * Stays false when the intent has no extras.
	 */
	private boolean isRecharge = false;

	/**
	 * 初始化
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Guards against a null intent or missing extras. getBoolean returns false when the key is
		// absent.
		if (getIntent() != null && getIntent().getExtras() != null) {
			isRecharge = getIntent().getExtras().getBoolean(EXTRA_IS_RECHARGE);
		}

		setContentView(R.layout.general_register_card);
		context = this;

		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		cardPsdInput = (EditText) findViewById(R.id.card_psd);
		cardIdInput = (EditText) findViewById(R.id.card_id);

		cardInfoLayout = (LinearLayout) findViewById(R.id.card_info_ll);
		keyCodeView = (TextView) findViewById(R.id.card_keycode);
		dayNumView = (TextView) findViewById(R.id.card_daynum);
		rmbView = (TextView) findViewById(R.id.card_rmb);
		moneyView = (TextView) findViewById(R.id.card_money);

		defineButton = (Button) findViewById(R.id.define);
		defineButton.setOnClickListener(this);
		// Hidden until showRechargeInfo runs after a card lookup.
		cardInfoLayout.setVisibility(View.GONE);

		rechargeRequest = new CardInfoRequest(context, new CardRefreshResultHandler(this));
		checkRequest = new CardRandomRequest(context, new CardLoadResultHandler(this));
		cardRechargeRequest = new RechargeRequest(context, new CardRechargeHandler(this));
		// Fired immediately, so the card inputs can be pre-filled from checkRequest.card.
		checkRequest.connectionHttp(true);
	}

	public void showCardInfo() {
		cardIdInput.setText(checkRequest.card.mKeyCode);
		cardPsdInput.setText(checkRequest.card.mKeyPsd);
	}

	public void showRechargeInfo() {
		cardInfoLayout.setVisibility(View.VISIBLE);
		// Each format string takes exactly one argument taken from the looked-up card.
		keyCodeView.setText(getString(R.string.card_keycode, rechargeRequest.card.mKeyCode));
		dayNumView.setText(getString(R.string.card_daynum, rechargeRequest.card.mDayNum));
		rmbView.setText(getString(R.string.card_rmb, rechargeRequest.card.mRmb));
		moneyView.setText(getString(R.string.card_money, rechargeRequest.card.mMoney));
	}

	@Override
	public void onClick(View v) {
		// 0 表示当前没有网络
		if (NetworkUtil.getNetworkType(context) == 0) {
			// The network check runs before any button is handled, so no request is sent while
			// offline.
			DialogUtils.showIconDialog(this, getString(R.string.alt_tiltle), getString(R.string.netword_null),
					R.drawable.general_dialog_menu_generic);
			return;
		}
		if (v == loginButton) {
			Resources res = context.getResources();
			String key = cardIdInput.getText().toString();
			// An empty card id is rejected with card_error before the password is even read.
			if (key == null || key.length() <= 0) {
				Logger.showToastResource(this, R.string.card_error);
				return;
			}
			// The length bounds come from integer resources and are inclusive. For example, with
			// bounds 6 and 16, passwords of 5 or 17 characters show psd_error.
			int min = res.getInteger(R.integer.psd_num_l);
			int max = res.getInteger(R.integer.psd_num_h);
			String psd = cardPsdInput.getText().toString();
			if (psd == null || psd.length() < min || psd.length() > max) {
				Logger.showToastResource(this, R.string.psd_error);
				return;
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// Both inputs live in the same window, so hiding the keyboard with either token closes
			// it. The password field is checked first.
			if (imm.isActive() && cardPsdInput.isFocusable()) {
				imm.hideSoftInputFromWindow(cardPsdInput.getWindowToken(), 0); // 强制隐藏键盘
			} else if (imm.isActive() && cardIdInput.isFocusable()) {
				imm.hideSoftInputFromWindow(cardIdInput.getWindowToken(), 0); // 强制隐藏键盘
			}
			// Key and password must be set on the request before connectionHttp sends it.
			rechargeRequest.setKeyCode(key);
			rechargeRequest.setKeyPsd(psd);
			rechargeRequest.connectionHttp(true);

		} else if (v == defineButton) {
			if (!isRecharge) {
				// The card key comes from the CardInfoRequest result, not from the text field.
				// finish removes this screen so Back does not return to it.
				PhoneActivity.start(context, rechargeRequest.card.mKeyCode);
				finish();
			} else {
				// Recharging sends the looked-up card's own key and password.
				cardRechargeRequest.setKey(rechargeRequest.card.mKeyCode);
				cardRechargeRequest.setPsd(rechargeRequest.card.mKeyPsd);
				cardRechargeRequest.connectionHttp(true);
			}
		}
	}
}
