package data.green.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import General.preference.LongPreferenceStore;

import data.green.request2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StoreApi;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/** The food category lists the businesses near the device's fix, nearest first; a tap opens its page, whose links dial and show the map. */
	@Test
	public void businessesNearLocationOpenOne() {
		TestSupport.server();
		business(500, "shop", "百货大楼", 30.5, "027-0");
		business(501, "foot", "远处面馆", 30.6, "027-1");
		business(502, "foot", "近处饭店", 30.5, "027-2");

		// the location service gives its fix after the screen opened
		Store screen = Robolectric.buildActivity(Store.class).setup().get();
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.5);
		fix.setLongitude(114.3);
		shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// once that fix has expired, the screen takes the service's last known fix
		new LongPreferenceStore(screen, "location").putLong("time", 0);
		ListView again = (ListView) Robolectric.buildActivity(Store.class).setup().get().findViewById(android.R.id.list);
		TestSupport.waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
		list.findViewById(R.id.btn_food).performClick();
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("近处饭店", ((TextView) first.findViewById(R.id.name)).getText().toString());
		assertEquals("foot Tel：027-2", ((TextView) first.findViewById(R.id.info)).getText().toString());
		assertEquals("0米", ((TextView) first.findViewById(R.id.loc)).getText().toString());
		assertEquals("11.1公里", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.loc)).getText().toString());

		list.performItemClick(first, 1, 1);
		Web web = Robolectric.buildActivity(Web.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		WebView view = (WebView) web.findViewById(R.id.webkit);
		TestSupport.waitUntil(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
		String page = shadowOf(view).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<body>\n<h1>近处饭店</h1>") && !page.contains("武汉") && !page.contains("s.example"));
		TestSupport.fillsTheArea(web, R.id.webkit, R.id.webview);

		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:027-2");
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:027-2", dial.getDataString());
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "shop/502/map");
		assertEquals(web.getString(R.string.shop_host) + "shop/502/map", shadowOf(view).getLastLoadedUrl());
		// back returns to the shop's page, then leaves the screen
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		web.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertFalse(web.isFinishing());
		web.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertTrue(web.isFinishing());
		TestSupport.waitForRequests();
	}

	private static void business(int id, String category, String name, double latitude, String tel) {
		StoreApi.add("businesses", "business_id", id, "category", category, "name", name, "city", "武汉", "latitude", latitude,
				"longitude", 114.3, "address", name + "路", "telephone", tel, "business_url", "http://s.example/shop/" + id,
				"s_photo_url", "no_photo", "avg_price", 20);
	}
}
