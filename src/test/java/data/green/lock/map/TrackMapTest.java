package data.green.lock.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import General.preference.LongPreferenceStore;
import java.util.LinkedHashMap;
import java.util.Map;
import stubserver.Store;
import testsupport.TestSupport;

/** The track map of a day: the points located in its window, or result 1 when there is none. */
@RunWith(RobolectricTestRunner.class)
public class TrackMapTest {
	static final String PARENT = "13800000401";
	static final String CHILD = "13900000401";

	@Test
	public void pointsOfTheWindowOrNoHistory() {
		TestSupport.server();
		Context c = RuntimeEnvironment.getApplication();
		LongPreferenceStore prefs = new LongPreferenceStore(c, c.getPackageName());
		prefs.putString("uid", PARENT);
		prefs.putString("DEV_ID", CHILD);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("mpcode", PARENT);
		row.put("childMPcode", CHILD);
		row.put("uid", 1);
		row.put("pkg", "gps");
		row.put("name", "公园");
		row.put("url", "116.40;39.90");
		row.put("date", System.currentTimeMillis() - 60000);
		row.put("openMode", "公园");
		Store.table("gps").add(row);

		Intent longAgo = new Intent(c, MapActivity.class);
		longAgo.putExtra(MapActivity.KEY_START_TIME, System.currentTimeMillis() - 8 * 24 * 3600000L);
		MapActivity empty = Robolectric.buildActivity(MapActivity.class, longAgo).setup().get();
		TestSupport.waitUntil(empty::isFinishing);
		assertEquals(MapActivity.RESULT_NO_HISTORY, shadowOf(empty).getResultCode());

		MapActivity track = Robolectric.buildActivity(MapActivity.class).setup().get();
		TestSupport.waitUntil(() -> track.overlay != null && track.overlay.points.size() == 1);
		assertEquals("公园", track.overlay.points.get(0).mOpenMode);
	}
}
