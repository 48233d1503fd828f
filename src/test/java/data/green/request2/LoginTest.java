package data.green.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import data.green.machine.Machine;
import data.green.request.ui.HomeARActivity;
import data.green.setting.Setting;

import ground.tie.ui.home.CompassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StartApi;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private static boolean seeded = false;
	private Application app;

	/** The stub server with the accounts of stubs/server/accounts.txt. */
	static void seededServer() throws Exception {
		TestSupport.server();
		if (!seeded) {
			StartApi.load("stubs/server/accounts.txt");
			seeded = true;
		}
	}

	@Before
	public void setUp() throws Exception {
		seededServer();
		app = RuntimeEnvironment.getApplication();
		Setting.setHelpShown(app, false);
	}

	private Login logIn(String uid, String pwd) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.uidInput.setText(uid);
		login.pwdInput.setText(pwd);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	@Test
	public void parentReachesTheDeviceList() {
		logIn("13800000000", "123456");
		assertEquals(Machine.class.getName(), LogoTest.nextScreen().getComponent().getClassName());
		assertEquals(0, Login.getUserType(app));
		assertEquals("13800000000", Login.getSavedAccount(app));
	}

	@Test
	public void teacherReachesTheARHomeAndThePhoneThenRefusesOtherAccountTypes() {
		logIn("13800000003", "333333");
		assertEquals(HomeARActivity.class.getName(), LogoTest.nextScreen().getComponent().getClassName());
		logIn("13800000000", "123456");
		TestSupport.waitUntil(() -> "此设备已标志成教师端，必须使用老师账号登录！".equals(TestSupport.lastToast()));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(3, Login.getUserType(app));
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() {
		logIn("13800000000", "000000");
		TestSupport.waitUntil(() -> "密码错误，请重新输入".equals(TestSupport.lastToast()));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("", Login.getSavedAccount(app));
	}

	@Test
	public void childButtonOpensTheSavedAccountsDevicesOrAsksToAddAChild() {
		data.green.child.LoginRequest.setUid(app, "13800000003");
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.child).performClick();
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& app.getString(R.string.child_add_null_msg).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent child = shadowOf(app).getNextStartedActivity();
		assertEquals(Child.class.getName(), child.getComponent().getClassName());
		assertTrue(child.getBooleanExtra("one", false));

		data.green.child.LoginRequest.setUid(app, "13800000000");
		login.findViewById(R.id.child).performClick();
		assertEquals(Machine.class.getName(), LogoTest.nextScreen().getComponent().getClassName());
	}

	@Test
	public void studentReachesTheHomePagesAndTheNextStartLogsInByItself() {
		logIn("13800000002", "222222");
		assertEquals(CompassActivity.class.getName(), LogoTest.nextScreen().getComponent().getClassName());

		String firstSession = data.green.network.LoginRequest.loadCode(app);
		Robolectric.buildActivity(Logo.class).setup();
		Intent next = LogoTest.nextScreen();
		assertEquals(CompassActivity.class.getName(), next.getComponent().getClassName());
		assertNotEquals(firstSession, data.green.network.LoginRequest.loadCode(app));
	}
}
