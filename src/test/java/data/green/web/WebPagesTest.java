package data.green.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import General.multimedia.CameraPlugin;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import data.green.base.my.UserBase;
import data.green.network.LoginRequest;
import data.green.request2.NewMain;
import data.green.request2.R;
import data.green.store.Store;
import data.green.ui.account.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StoreApi;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	/** The main screen shows the server's notice and the signed-in account's days; its news tile opens the page in the web screen, its store tile the business store. */
	@Test
	public void mainTilesOpenTheirPages() {
		TestSupport.server();
		StoreApi.add("notice", "text", "春季开学通知");
		StoreApi.add("ads", "id", 1, "image", "files/ad.png");
		String z = "z" + stubserver.Store.nextId();
		StoreApi.add("accounts", "mpcode", "1370000" + stubserver.Store.nextId(), "modday", 30, "z", z);
		LoginRequest.saveCode(RuntimeEnvironment.getApplication(), z);
		NewMain main = Robolectric.buildActivity(NewMain.class).setup().get();
		TextView notice = (TextView) main.findViewById(R.id.notice);
		TestSupport.waitUntil(() -> notice.getVisibility() == View.VISIBLE);
		assertEquals("春季开学通知", notice.getText().toString());
		assertEquals(30, UserBase.getInstance().mModDay);

		main.findViewById(R.id.btn_news).performClick();
		Web web = Robolectric.buildActivity(Web.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("http://www.school.example/wap/tsjy.asp", shadowOf((WebView) web.findViewById(R.id.webkit)).getLastLoadedUrl());
		TestSupport.fillsTheArea(web, R.id.webkit, R.id.webview);
		main.findViewById(R.id.btn_store).performClick();
		assertEquals(Store.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The registration screen's terms open the about page from the app's assets. */
	@Test
	public void registrationOpensTheAboutPage() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.about).performClick();
		Intent open = shadowOf(register).getNextStartedActivity();
		Web web = Robolectric.buildActivity(Web.class, open).setup().get();
		String url = shadowOf((WebView) web.findViewById(R.id.webkit)).getLastLoadedUrl();
		assertEquals("file:///android_asset/web/about.htm", url);
		web.getAssets().open(url.substring("file:///android_asset/".length())).close();
	}

	/** The news page (which nothing in the app opens yet), without a footer, loads its page and shows the server's notice and banner over it. */
	@Test
	public void newsPageShowsTheNoticeAndBanner() {
		TestSupport.server();
		StoreApi.add("notice", "text", "春季开学通知");
		StoreApi.add("ads", "id", 2, "image", "files/ad.png");
		Application app = RuntimeEnvironment.getApplication();
		WebNews.startWithUrl(TestSupport.screen(), "http://www.school.example/wap/tsjy.asp", R.string.name_tech);
		WebNews news = Robolectric.buildActivity(WebNews.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("http://www.school.example/wap/tsjy.asp", shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadedUrl());
		TextView notice = (TextView) news.findViewById(R.id.notice);
		TestSupport.waitUntil(() -> notice.getVisibility() == View.VISIBLE);
		assertEquals("春季开学通知", notice.getText().toString());
		assertEquals(View.VISIBLE, news.gallery.getVisibility());
		assertTrue(news.gallery.getAdapter().getCount() > 0);
	}

	/** The web screen's page reaches the camera, music, sensor and shake plugins; the camera previews on the surface beside it. */
	@Test
	public void thePageCallsThePlugins() {
		Application app = RuntimeEnvironment.getApplication();
		WebKc.startWithUrl(TestSupport.screen(), "http://127.0.0.1:18080/camera.htm", R.string.name_tech);
		WebKc page = Robolectric.buildActivity(WebKc.class, shadowOf(app).getNextStartedActivity()).setup().get();
		ShadowWebView view = shadowOf((WebView) page.findViewById(R.id.webview));
		TestSupport.fillsTheArea(page, R.id.webview, R.id.webkit);
		WebZL.startWithUrl(page, "http://127.0.0.1:18080/camera.htm", R.string.name_tech);
		TestSupport.fillsTheArea(Robolectric.buildActivity(WebZL.class, shadowOf(page).getNextStartedActivity()).setup().get(), R.id.webview, R.id.webkit);
		for (String plugin : new String[] { "music", "sensor", "shake" }) {
			assertNotNull(view.getJavascriptInterface(plugin));
		}
		CameraPlugin camera = (CameraPlugin) view.getJavascriptInterface("camera");
		camera.startPreview();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(camera.getCamera()).isPreviewing());
		assertEquals(((SurfaceView) page.findViewById(R.id.surface_view)).getHolder(), shadowOf(camera.getCamera()).getPreviewDisplay());
	}
}
