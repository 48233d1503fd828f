package General;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import General.Pay.PayCallback;
import General.Pay.PayController;
import General.Pay.PayParams;
import General.Pay.PaymentSession;
import General.ThirdLogin.ThirdLoginInfo;
import General.ThirdLogin.ThirdLoginListener;
import General.ThirdLogin.ThirdLoginPanel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import app.general.lib.R;
import app.general.lib.TaoBaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

/**
 * The README's example of the General library: the payment picker and the third-party login
 * panel, which no screen of the app opens, shown from a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExampleTest {

	static class Results implements PayCallback, ThirdLoginListener {
		String paid, error;
		boolean cancelled;
		public void onSuccess(String content, PayParams payParams) { paid = content; }
		public void onSuccess(ThirdLoginInfo info) { paid = info.type; }
		public void onError(String msg) { error = msg; }
		public void onCancel() { cancelled = true; }
	}

	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	final Results results = new Results();

	/** The README example. */
	PayController pay() {
		PayParams order = new PayParams();
		order.orderNo = "20150101001";
		order.subject = "会员";
		order.body = "一个月会员";
		order.amount = "0.01";
		PayController pay = new PayController();
		pay.showAnimated(new PaymentSession(activity, results, order));
		return pay;
	}

	ThirdLoginPanel login() {
		ThirdLoginPanel login = new ThirdLoginPanel(activity, -1, results);
		login.show();
		return login;
	}

	@Test
	public void payPanelReportsUnpaid() {
		pay();
		Dialog panel = ShadowDialog.getLatestDialog();
		TestSupport.waitUntil(() -> panel.findViewById(R.id.pay_grid) != null);
		GridView channels = (GridView) panel.findViewById(R.id.pay_grid);
		assertEquals(2, channels.getCount());
		channels.performItemClick(null, 0, 0);
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.pay_error), ShadowToast.getTextOfLatestToast());
		assertTrue(!panel.isShowing());
		assertNull(results.paid);
	}

	@Test
	public void loginPanelReachesItsResultHandler() {
		login();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_qq).performClick();
		TestSupport.waitUntil(() -> results.error != null);
		assertEquals(activity.getString(R.string.error_login_message, "no QQ client"), results.error);
		assertTrue(!ThirdLoginPanel.hasSavedLogin(activity));
	}

	@Test
	public void taobaoLoginComesBackThroughTheActivityResult() {
		ThirdLoginPanel login = login();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_twitter).performClick();
		Intent started = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
		TaoBaoActivity taobao = Robolectric.buildActivity(TaoBaoActivity.class, started).setup().get();
		assertTrue(taobao.isFinishing());
		login.onActivityResult(TaoBaoActivity.REQUEST_CODE_LOGIN, Shadows.shadowOf(taobao).getResultCode(),
				Shadows.shadowOf(taobao).getResultIntent());
		assertEquals("no Taobao server", results.error);
	}
}
