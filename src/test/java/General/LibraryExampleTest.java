package General;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import General.Pay.PayCallback;
import General.Pay.PayController;
import General.Pay.PayParams;
import General.Pay.PaymentSession;
import General.Pay.crypto.Base64;
import General.Pay.crypto.ChannelHandler;
import General.ThirdLogin.ThirdLoginInfo;
import General.ThirdLogin.ThirdLoginListener;
import General.ThirdLogin.ThirdLoginPanel;
import General.View.PointView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import app.general.lib.R;
import app.general.lib.TaoBaoActivity;

import java.security.KeyPairGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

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

	/** The README example: Alipay's merchant settings given, with a key pair made here; none for WeChat. */
	PaymentSession order() throws Exception {
		PayParams order = new PayParams();
		order.orderNo = "20150101001";
		order.subject = "会员";
		order.body = "一个月会员";
		order.amount = "0.01";
		PaymentSession session = new PaymentSession(activity, results, order);
		ChannelHandler alipay = new ChannelHandler(activity, R.style.PayTheme);
		alipay.partner = "2088000000000000";
		alipay.seller = "shop@example.com";
		KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
		keys.initialize(1024);
		alipay.rsaPrivateKey = Base64.encode(keys.generateKeyPair().getPrivate().getEncoded());
		session.setChannelHandler(alipay);
		return session;
	}

	PayController pay() throws Exception {
		PayController pay = new PayController();
		pay.showAnimated(order());
		return pay;
	}

	ThirdLoginPanel login() {
		ThirdLoginPanel login = new ThirdLoginPanel(activity, -1, results);
		login.show();
		return login;
	}

	/** The channel picked from the panel; the panel closes. */
	void payWith(int channel) throws Exception {
		pay();
		Dialog panel = ShadowDialog.getLatestDialog();
		TestSupport.waitUntil(() -> panel.findViewById(R.id.pay_grid) != null);
		GridView channels = (GridView) panel.findViewById(R.id.pay_grid);
		assertEquals(2, channels.getCount());
		channels.performItemClick(null, channel, channel);
		assertTrue(!panel.isShowing());
	}

	@Test
	public void alipayAndWeChatOrdersEndUnpaid() throws Exception {
		payWith(0);
		TestSupport.waitUntil(() -> results.error != null);
		assertEquals("fail:4000", results.error);
		payWith(1);
		assertEquals(activity.getString(R.string.pay_failed), results.error);
		assertNull(results.paid);
	}

	@Test
	public void plainShowOpensThePanelToo() throws Exception {
		new PayController().show(order());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The panel's page dots are hidden for its one page, and shown and laid out again for more. */
	@Test
	public void pageDotsComeBackForMorePages() throws Exception {
		pay();
		PointView dots = (PointView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_points);
		assertEquals(View.GONE, dots.getVisibility());
		dots.setCount(3);
		assertEquals(View.VISIBLE, dots.getVisibility());
		dots.layout(0, 0, 10, 10);
		dots.setCount(4);
		assertTrue(dots.isLayoutRequested());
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
