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
import data.green.network.NeedListRequest;
import data.green.request2.R;

import java.io.File;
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
		Store.table("apps").clear();
	}

	private static void addApp(String key, Object category, String name, String packname) {
		Map<String, Object> app = new HashMap<String, Object>();
		app.put("id", Store.nextId());
		app.put(key, category);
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
		addApp("type", "game", "象棋", "cn.chess");
		addApp("type", "game", "围棋", "cn.go");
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
	public void laterPagesAppendToTheList() {
		for (int i = 0; i < 12; i++) {
			addApp("tid", 7, "app" + i, "cn.soft" + i);
		}
		NeedListRequest request = new NeedListRequest(context, handler, 7);
		request.connectionHttp(false);
		TestSupport.waitUntil(() -> result[0] != null);
		assertEquals(10, request.getAllApkBase().size());
		assertTrue(request.moveNextPage());
		result[0] = null;
		request.connectionHttp(false);
		TestSupport.waitUntil(() -> result[0] != null);

		assertEquals(12, request.getAllApkBase().size());
		assertEquals("cn.soft11", request.getAllApkBase().get(11).packname);
		assertTrue(!request.isHaveNextPage());
	}

	@Test
	public void filesArePostedAsMultipart() throws Exception {
		final Map<String, String> received = new HashMap<String, String>();
		TestSupport.server().path("test/upload.php", r -> {
			received.put("act", r.get("act", ""));
			received.put("myFile", r.fileNames.get("myFile") + ":" + new String(r.files.get("myFile"), "UTF-8"));
			return "ok";
		});
		final File file = File.createTempFile("face", ".jpg");
		java.nio.file.Files.write(file.toPath(), "图像".getBytes("UTF-8"));
		HttpRequest request = new General.net.upload.UploadJsonBase(context, handler) {
			@Override
			public String getHttpUrl() {
				return "test/upload.php?act=up";
			}

			@Override
			public Map<String, File> getSendFile() {
				return java.util.Collections.singletonMap("myFile", file);
			}
		};
		request.connectionHttp(false);
		TestSupport.waitUntil(() -> result[0] != null || result[1] != null);

		assertEquals("up", received.get("act"));
		assertEquals(file.getName() + ":图像", received.get("myFile"));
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
		account.put("email", "13900000001@mail.cn");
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
