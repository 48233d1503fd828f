package data.green.profile.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import General.net.ResultHandler;

import data.green.child.LoginRequest;
import data.green.lock.map.MapMobileActivity;
import data.green.request2.Login;
import data.green.request2.R;
import data.green.store.Store;
import data.green.ui.account.CardActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.TestSupport;

/**
 * The settings screen of a signed-in user: its header opens the profile, whose edits and avatar
 * the server keeps; its password row changes the password and signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private Map<String, Object> account = new LinkedHashMap<String, Object>();
	private ActivityController<MySetting> settingScreen;
	private MySetting setting;

	@Before
	public void signIn() {
		TestSupport.server();
		account.put("mpcode", "1330000" + stubserver.Store.nextId());
		account.put("pwd", "oldpass1");
		account.put("uid", stubserver.Store.nextId());
		account.put("username", "小明");
		account.put("modday", 10);
		account.put("money", 20);
		account.put("sosphone", "13912345678");
		List<Map<String, Object>> accounts = stubserver.Store.table("accounts");
		synchronized (accounts) {
			accounts.add(account);
		}
		final boolean[] done = new boolean[1];
		LoginRequest login = new LoginRequest(RuntimeEnvironment.getApplication(), new ResultHandler() {
			@Override
			public void onMessage(Message message) {
				done[0] = true;
			}
		});
		login.setCredentials((String) account.get("mpcode"), "oldpass1");
		login.connectionHttp(false);
		TestSupport.waitUntil(() -> done[0]);
		settingScreen = Robolectric.buildActivity(MySetting.class).setup();
		setting = settingScreen.get();
		TestSupport.waitUntil(() -> text(setting, R.id.name).equals("小明"));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void profileEditsAndAvatarAreKeptByTheServer() throws Exception {
		assertEquals("ID：" + account.get("uid"), text(setting, R.id.userid));
		assertEquals("金币：20", text(setting, R.id.usermoney));
		setting.findViewById(R.id.head_layout).performClick();
		Intent open = shadowOf(setting).getNextStartedActivity();
		MyInfo info = Robolectric.buildActivity(MyInfo.class, open).setup().get();
		TestSupport.waitUntil(() -> info.findViewById(R.id.name) != null && text(info, R.id.name).equals("小明"));

		info.findViewById(R.id.name).performClick();
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText("小红");
		confirm(input);
		// another account, signed in later on another phone, keeps its name
		Map<String, Object> later = stubserver.StoreApi.add("accounts", "mpcode", "1330000" + stubserver.Store.nextId(), "username", "小刚",
				"z", "z" + stubserver.Store.nextId());
		info.findViewById(R.id.birthday).performClick();
		android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		date.updateDate(2008, 4, 7);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> !date.isShowing());
		info.findViewById(R.id.loc).performClick();
		android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		picker.getContentView().findViewById(R.id.location_confirm).performClick();
		info.findViewById(R.id.subit).performClick();
		// The server stores the birthday last.
		TestSupport.waitUntil(() -> account.get("birthday") != null);
		assertEquals("小红", account.get("username"));
		assertEquals(20080507, account.get("birthday"));
		assertEquals("上海市黄浦区", account.get("location"));
		assertEquals("小刚", later.get("username"));

		File face = File.createTempFile("face", ".jpg");
		Files.write(face.toPath(), new byte[] {1, 2, 3});
		info.onSuccess(face.getPath());
		TestSupport.waitUntil(() -> account.get("face") != null);
		assertTrue(String.valueOf(account.get("face")).endsWith(face.getName().replaceAll("[^A-Za-z0-9._]", "_")));
		// Back on the settings screen, which the saved profile told to reload.
		settingScreen.pause().resume();
		TestSupport.waitUntil(() -> text(setting, R.id.name).equals("小红"));
	}

	/** A profile whose sex is 2 opens as 女; the sex picker offers 男 and 女 and the server keeps the choice. */
	@Test
	public void sexPickerSavesTheChosenSex() {
		account.put("sex", 2);
		setting.findViewById(R.id.head_layout).performClick();
		MyInfo info = Robolectric.buildActivity(MyInfo.class, shadowOf(setting).getNextStartedActivity()).setup().get();
		TestSupport.waitUntil(() -> info.findViewById(R.id.sex) != null && text(info, R.id.sex).equals("女"));
		info.findViewById(R.id.sex).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		ListView rows = (ListView) picker.findViewById(android.R.id.list);
		assertEquals(2, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		confirm(picker);
		assertEquals("男", text(info, R.id.sex));
		info.findViewById(R.id.subit).performClick();
		TestSupport.waitUntil(() -> "1".equals(account.get("sex")));
	}

	@Test
	public void passwordChangeSignsOut() {
		setting.findViewById(R.id.change_pwd).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.psd)).setText("oldpass1");
		((EditText) dialog.findViewById(R.id.new_psd)).setText("newpass55");
		((EditText) dialog.findViewById(R.id.new_again_psd)).setText("newpass55");
		confirm(dialog);
		TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

		assertEquals("newpass55", account.get("pwd"));
		assertEquals(Login.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", LoginRequest.getPassword(setting));
	}

	@Test
	public void rowsOpenRechargeStoreMapAndSosCallThenLogoutSignsOut() {
		setting.findViewById(R.id.recharge).performClick();
		assertTrue(shadowOf(setting).getNextStartedActivity().getBooleanExtra(CardActivity.EXTRA_IS_RECHARGE, false));
		setting.findViewById(R.id.exchange).performClick();
		assertEquals(Store.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		setting.findViewById(R.id.bind).performClick();
		assertEquals(MapMobileActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		setting.findViewById(R.id.privacy).performClick();
		Intent call = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:13912345678", call.getAction() + " " + call.getData());

		setting.findViewById(R.id.sign_in).performClick();
		assertEquals(Login.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		assertTrue(setting.isFinishing());
		assertEquals("", LoginRequest.getPassword(setting));
	}
}
