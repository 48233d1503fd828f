package General.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.widget.TextView;

import General.preference.LongPreferenceStore;

import data.green.base.my.ApkBase;
import data.green.child.PwdByEmailRequest;
import data.green.network.CoreTypeRequest;
import data.green.request2.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkRequestTest {
	private Context context;
	private final String[] result = new String[2];
	private final ResultHandler handler = new ResultHandler() {
		@Override
		public void onMessage(Message message) {
			result[0] = "message";
		}

		@Override
		public void onError(String msg) {
			result[1] = msg;
		}
	};

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		TestSupport.server();
	}

	private static void addApp(String type, String name, String packname) {
		Map<String, Object> app = new HashMap<String, Object>();
		app.put("id", Store.nextId());
		app.put("type", type);
		app.put("name", name);
		app.put("packname", packname);
		app.put("size", 2048);
		List<Map<String, Object>> apps = Store.table("apps");
		synchronized (apps) {
			apps.add(app);
		}
	}

	@Test
	public void jsonAnswerReachesParseData() {
		addApp("game", "象棋", "cn.chess");
		addApp("game", "围棋", "cn.go");
		CoreTypeRequest request = new CoreTypeRequest(context, handler, "game");
		request.connectionHttp(false);
		TestSupport.waitUntil(() -> result[0] != null || result[1] != null);

		assertNull(result[1]);
		List<ApkBase> apps = request.getAllApkBase();
		assertEquals(2, apps.size());
		assertEquals("象棋", apps.get(0).name);
		assertEquals("cn.go", apps.get(1).packname);
		assertEquals(2048, apps.get(1).size);
		assertEquals(10, apps.get(1).item_type);
		assertEquals(1, request.getAp());
	}

	@Test
	public void stateZeroHandsMsgToTheErrorPath() {
		CoreTypeRequest request = new CoreTypeRequest(context, handler, "");
		request.connectionHttp(false);
		TestSupport.waitUntil(() -> result[0] != null || result[1] != null);

		assertNull(result[0]);
		assertEquals("缺少分类", result[1]);
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals("缺少分类", toast.getText().toString());
		assertEquals(0, request.getAllApkBase().size());
	}

	@Test
	public void soapCallReachesTheServerAndBack() {
		Map<String, Object> account = new HashMap<String, Object>();
		account.put("mpcode", "13900000001");
		Store.table("accounts").add(account);
		final Object[] answer = new Object[1];
		PwdByEmailRequest request = new PwdByEmailRequest(context, handler) {
			@Override
			public void parseData(SoapSerializationEnvelope envelope) {
				answer[0] = ((SoapObject) envelope.bodyIn).getProperty("return");
			}
		};
		request.setCode("13900000001");
		request.connectionHttp(false);
		TestSupport.waitUntil(() -> result[0] != null || result[1] != null);

		assertEquals("0", answer[0]);
		String cookie = new LongPreferenceStore(context, context.getPackageName()).loadValue("Set-Cookie", "");
		assertTrue(cookie, cookie.startsWith("sid="));
	}
}
