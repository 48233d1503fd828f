package data.green.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import data.green.child.LoginRequest;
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

import stubserver.Store;
import testsupport.TestSupport;

/**
 * The account screen shows what the server holds for the signed-in account, binds and unbinds
 * its email and mobile, and changes its password, then signs in again with it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {
	private Map<String, Object> account = new LinkedHashMap<String, Object>();
	private AccountInfoActivity screen;

	@Before
	public void setUp() {
		TestSupport.server();
		String mpcode = "1350000" + Store.nextId();
		account.put("mpcode", mpcode);
		account.put("pwd", "oldpass1");
		account.put("mobile", "13911112222");
		account.put("uid", Store.nextId());
		List<Map<String, Object>> accounts = Store.table("accounts");
		synchronized (accounts) {
			accounts.add(account);
		}
		LoginRequest.setUid(RuntimeEnvironment.getApplication(), mpcode);
		screen = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
		TestSupport.waitUntil(() -> text(R.id.info_user_acc).length() > 0);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Types into the latest dialog's fields (id, text, id, text...) and presses its positive button. */
	private static void confirm(Object... fields) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < fields.length; i += 2) {
			((EditText) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void showsAndChangesTheBindings() {
		assertEquals(account.get("mpcode"), text(R.id.info_user_acc));
		assertEquals("13911112222", text(R.id.info_patr_phone));
		assertEquals("手机绑定", text(R.id.edit_psd));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.edit_psd).getVisibility());

		screen.findViewById(R.id.edit_email).performClick();
		confirm(R.id.email, "parent@mail.cn");
		TestSupport.waitUntil(() -> text(R.id.info_email).length() > 0);
		assertEquals("parent@mail.cn", account.get("email"));
		assertEquals("邮箱绑定成功", TestSupport.lastToast());

		screen.findViewById(R.id.edit_psd).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		menu.performItemClick(null, 1, 1);
		confirm();
		TestSupport.waitUntil(() -> text(R.id.info_patr_phone).length() == 0);
		assertNull(account.get("mobile"));
		assertEquals("绑定手机", text(R.id.edit_psd));

		screen.findViewById(R.id.edit_psd).performClick();
		confirm(R.id.phone, "13633334444");
		TestSupport.waitUntil(() -> "13633334444".equals(text(R.id.info_patr_phone)));
		assertEquals("13633334444", account.get("mobile"));
	}

	@Test
	public void newPasswordIsKeptAndUsedToSignInAgain() {
		screen.findViewById(R.id.soft_invite).performClick();
		confirm(R.id.psd, "wrongpass", R.id.new_psd, "newpass44", R.id.new_again_psd, "newpass44");
		TestSupport.waitUntil(() -> "原密码错误".equals(TestSupport.lastToast()));
		assertEquals("oldpass1", account.get("pwd"));

		screen.findViewById(R.id.soft_invite).performClick();
		confirm(R.id.psd, "oldpass1", R.id.new_psd, "newpass44", R.id.new_again_psd, "newpass44");
		TestSupport.waitUntil(() -> account.get("z") != null);
		assertEquals("newpass44", account.get("pwd"));
		assertEquals("newpass44", LoginRequest.getPassword(screen));
		assertFalse(screen.isFinishing());
	}
}
