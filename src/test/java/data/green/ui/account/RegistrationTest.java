package data.green.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import General.net.ResultHandler;

import data.green.base.my.UserBase;
import data.green.child.LoginRequest;
import data.green.request2.Login;
import data.green.request2.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import testsupport.TestSupport;

/**
 * Registration from Login's button (card, then phone by SMS, then the form with its grade) makes
 * the account that login finds; recharge from the settings screen adds a card's days to the account
 * signed in on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	private Map<String, Object> card = new LinkedHashMap<String, Object>();

	@Before
	public void setUp() {
		TestSupport.server();
		card.put("keycode", "8800" + Store.nextId());
		card.put("keypsd", "cardpsd1");
		card.put("daynum", 30);
		card.put("rmb", "50");
		card.put("money", "100");
		add("cards", card);
	}

	private static void add(String table, Map<String, Object> row) {
		List<Map<String, Object>> rows = Store.table(table);
		synchronized (rows) {
			rows.add(row);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Opens the card screen, waits for the random card, then looks up the given card. */
	private CardActivity lookUp(Intent open, String keycode, String keypsd) {
		CardActivity screen = Robolectric.buildActivity(CardActivity.class, open).setup().get();
		TestSupport.waitUntil(() -> text(screen, R.id.card_id).length() > 0);
		type(screen, R.id.card_id, keycode);
		type(screen, R.id.card_psd, keypsd);
		screen.findViewById(R.id.login).performClick();
		return screen;
	}

	@Test
	public void cardPhoneAndFormMakeAnAccountThatLogsIn() {
		Login start = Robolectric.buildActivity(Login.class).setup().get();
		start.findViewById(R.id.register).performClick();
		CardActivity cardScreen = lookUp(shadowOf(start).getNextStartedActivity(), (String) card.get("keycode"), "cardpsd1");
		TestSupport.waitUntil(() -> cardScreen.findViewById(R.id.card_info_ll).getVisibility() == View.VISIBLE);
		assertEquals("有效天数：30 天", text(cardScreen, R.id.card_daynum));
		cardScreen.findViewById(R.id.define).performClick();

		PhoneActivity phoneScreen = Robolectric.buildActivity(PhoneActivity.class,
				shadowOf(cardScreen).getNextStartedActivity()).setup().get();
		String phone = "139" + (10000000 + Store.nextId());
		type(phoneScreen, R.id.reg_phone_check, phone);
		phoneScreen.findViewById(R.id.get_code).performClick();
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		TestSupport.waitUntil(phoneScreen::isFinishing);

		RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(phoneScreen).getNextStartedActivity()).setup().get();
		assertEquals(phone, text(form, R.id.register_uid));
		assertEquals(card.get("keycode"), text(form, R.id.card_id));
		type(form, R.id.register_child, "13700000000");
		type(form, R.id.register_psd, "regpass1");
		type(form, R.id.register_psd_again, "regpass1");
		form.findViewById(R.id.work).performClick();
		AlertDialog grades = ShadowAlertDialog.getLatestAlertDialog();
		ListView rows = (ListView) grades.findViewById(android.R.id.list);
		assertEquals(12, rows.getAdapter().getCount());
		rows.performItemClick(null, 7, 7);
		grades.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("初二", text(form, R.id.work));
		form.findViewById(R.id.login).performClick();
		TestSupport.waitUntil(form::isFinishing);
		assertEquals("注册成功，请登录", TestSupport.lastToast());
		assertEquals(phone, card.get("used"));
		assertEquals("初二", Store.account(phone).get("work"));

		final boolean[] loggedIn = new boolean[1];
		LoginRequest login = new LoginRequest(form, new ResultHandler() {
			@Override
			public void onMessage(Message message) {
				loggedIn[0] = true;
			}
		});
		login.setCredentials(phone, "regpass1");
		login.connectionHttp(false);
		TestSupport.waitUntil(() -> loggedIn[0]);
		assertEquals(30, UserBase.getInstance().mModDay);
		assertEquals(phone, LoginRequest.getUid(form));
	}

	@Test
	public void rechargeAddsTheCardToTheSignedInAccountAndAWrongPasswordShowsNothing() {
		Map<String, Object> account = new LinkedHashMap<String, Object>();
		account.put("mpcode", "1360000" + Store.nextId());
		account.put("modday", 5);
		account.put("z", "z" + Store.nextId());
		add("accounts", account);
		data.green.network.LoginRequest.saveCode(RuntimeEnvironment.getApplication(), (String) account.get("z"));
		// another account, signed in later on another phone
		Map<String, Object> other = new LinkedHashMap<String, Object>(account);
		other.put("mpcode", "1360000" + Store.nextId());
		other.put("z", "z" + Store.nextId());
		add("accounts", other);

		Intent recharge = new Intent().putExtra(CardActivity.EXTRA_IS_RECHARGE, true);
		CardActivity wrong = lookUp(recharge, (String) card.get("keycode"), "cardpsd2");
		TestSupport.waitUntil(() -> TestSupport.lastToast() != null && TestSupport.lastToast().startsWith("卡号或密码错误"));
		assertEquals(View.GONE, wrong.findViewById(R.id.card_info_ll).getVisibility());

		CardActivity screen = lookUp(recharge, (String) card.get("keycode"), "cardpsd1");
		TestSupport.waitUntil(() -> screen.findViewById(R.id.card_info_ll).getVisibility() == View.VISIBLE);
		screen.findViewById(R.id.define).performClick();
		TestSupport.waitUntil(screen::isFinishing);
		assertEquals("充值成功", TestSupport.lastToast());
		assertEquals(35, account.get("modday"));
		assertEquals(100, account.get("money"));
		assertEquals(account.get("mpcode"), card.get("used"));
		assertEquals(5, other.get("modday"));
		assertTrue(shadowOf(screen).getNextStartedActivity() == null);
	}
}
