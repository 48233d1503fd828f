package data.green.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import data.green.child.LoginRequest;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;
import testsupport.TestSupport;

/**
 * Forgot password, from Login's menu: by mail (Forget, then Reset with the mailed code) and by SMS
 * (ResetPsd); the code comes from the server's outbox, as the user would read it.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
	private Map<String, Object> account = new LinkedHashMap<String, Object>();
	private String mpcode;

	@Before
	public void setUp() {
		TestSupport.server();
		mpcode = "1380000" + Store.nextId();
		account.put("mpcode", mpcode);
		account.put("pwd", "oldpass1");
		account.put("email", mpcode + "@mail.cn");
		account.put("uid", Store.nextId());
		List<Map<String, Object>> accounts = Store.table("accounts");
		synchronized (accounts) {
			accounts.add(account);
		}
	}

	private Map<String, Object> lastSent() {
		List<Map<String, Object>> sent = Store.find("outbox", "mpcode", mpcode);
		return sent.isEmpty() ? null : sent.get(sent.size() - 1);
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Types the account on the login screen and picks an item of its forgot-password menu. */
	private Login forgot(int item) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.uid, mpcode);
		login.findViewById(R.id.forget).performClick();
		ListView menu = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		menu.performItemClick(null, item, item);
		return login;
	}

	@Test
	public void loginMenuMailsThePassword() {
		forgot(0);
		TestSupport.waitUntil(() -> lastSent() != null);
		assertEquals(mpcode + "@mail.cn", lastSent().get("to"));
		TestSupport.waitUntil(() -> "密码已发送到您绑定的邮箱，请查收".equals(TestSupport.lastToast()));
	}

	/** An account with no email gets the code of an unknown account, and no mail. */
	@Test
	public void noMailWithoutAnEmail() {
		account.remove("email");
		Login login = forgot(0);
		TestSupport.waitUntil(() -> login.psdEmailRequest.mObject != null);
		assertEquals("2", ((SoapObject) ((SoapSerializationEnvelope) login.psdEmailRequest.mObject).bodyIn).getPropertyAsString(0));
		assertNull(lastSent());
	}

	@Test
	public void mailedCodeResetsThePasswordAndGoesBackToLogin() {
		Forget forget = Robolectric.buildActivity(Forget.class, shadowOf(forgot(1)).getNextStartedActivity()).setup().get();
		type(forget, R.id.email, mpcode + "@mail.cn");
		forget.findViewById(R.id.next).performClick();
		TestSupport.waitUntil(forget::isFinishing);

		assertEquals(mpcode + "@mail.cn", lastSent().get("to"));
		Intent next = shadowOf(forget).getNextStartedActivity();
		assertEquals(Reset.class.getName(), next.getComponent().getClassName());
		Reset reset = Robolectric.buildActivity(Reset.class, next).setup().get();
		type(reset, R.id.psd_code, (String) lastSent().get("code"));
		type(reset, R.id.psd_new, "newpass22");
		type(reset, R.id.psd_new_again, "newpass22");
		reset.findViewById(R.id.subit).performClick();
		TestSupport.waitUntil(reset::isFinishing);

		assertEquals("newpass22", account.get("pwd"));
		assertEquals(mpcode, LoginRequest.getUid(reset));
		assertEquals("", LoginRequest.getPassword(reset));
		assertEquals(Login.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void smsCodeCountsDownAndOnlyTheRightCodeSetsThePassword() {
		ResetPsd screen = Robolectric.buildActivity(ResetPsd.class, shadowOf(forgot(2)).getNextStartedActivity()).setup().get();
		Button getCode = (Button) screen.findViewById(R.id.get_auth_code);
		getCode.performClick();
		TestSupport.waitUntil(() -> !getCode.isEnabled());
		assertEquals(mpcode, lastSent().get("to"));
		assertEquals("60 秒后重新获取", getCode.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59 秒后重新获取", getCode.getText().toString());

		type(screen, R.id.auth_code, "x" + lastSent().get("code"));
		type(screen, R.id.psd_new, "newpass33");
		type(screen, R.id.psd_new_again, "newpass33");
		screen.findViewById(R.id.subit).performClick();
		TestSupport.waitUntil(() -> "验证码错误".equals(TestSupport.lastToast()));
		assertEquals("oldpass1", account.get("pwd"));
		assertFalse(screen.isFinishing());

		type(screen, R.id.auth_code, (String) lastSent().get("code"));
		screen.findViewById(R.id.subit).performClick();
		TestSupport.waitUntil(screen::isFinishing);
		assertEquals("newpass33", account.get("pwd"));
	}
}
