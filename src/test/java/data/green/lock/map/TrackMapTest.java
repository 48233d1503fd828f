package data.green.lock.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import testsupport.ChildPhone;
import testsupport.TestSupport;

/** The track map of a day: the points located in its window, or result 1 when there is none. */
@RunWith(RobolectricTestRunner.class)
public class TrackMapTest {

	@Test
	public void pointsOfTheWindowOrNoHistory() {
		Map<String, Object> place = new ChildPhone("13800000401", "13900000401").row("gps");
		place.put("pkg", "gps");
		place.put("name", "公园");
		place.put("url", "116.40;39.90");
		place.put("openMode", "公园");

		Intent longAgo = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
		longAgo.putExtra(MapActivity.KEY_START_TIME, System.currentTimeMillis() - 8 * 24 * 3600000L);
		MapActivity empty = Robolectric.buildActivity(MapActivity.class, longAgo).setup().get();
		TestSupport.waitUntil(empty::isFinishing);
		assertEquals(MapActivity.RESULT_NO_HISTORY, shadowOf(empty).getResultCode());

		MapActivity track = Robolectric.buildActivity(MapActivity.class).setup().get();
		TestSupport.waitUntil(() -> track.overlay != null && track.overlay.points.size() == 1);
		assertEquals("公园", track.overlay.points.get(0).mOpenMode);
	}
}
