package data.green.request2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import General.preference.LongPreferenceStore;
import data.green.lock.map.HomeActivity;
import data.green.lock.map.LocationManager;
import java.util.LinkedHashMap;
import java.util.Map;
import stubserver.Store;
import testsupport.TestSupport;

/** Location: Safe's rows — locate the child now, the located places, the track map of a day. */
@RunWith(RobolectricTestRunner.class)
public class SafeLocationTest {
	static final String PARENT = "13800000201";
	static final String CHILD = "13900000201";

	@Before
	public void loggedInWithChildSelected() {
		TestSupport.server();
		Context c = RuntimeEnvironment.getApplication();
		LongPreferenceStore prefs = new LongPreferenceStore(c, c.getPackageName());
		prefs.putString("uid", PARENT);
		prefs.putString("DEV_ID", CHILD);
	}

	static void located(String place, long date) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("mpcode", PARENT);
		row.put("childMPcode", CHILD);
		row.put("uid", 1);
		row.put("pkg", "gps");
		row.put("name", place);
		row.put("url", "116.40;39.90");
		row.put("date", date);
		row.put("openMode", place);
		Store.table("gps").add(row);
	}

	@Test
	public void childIsLocatedAndItsPlacesListed() {
		located("学校", System.currentTimeMillis() - 3600000);
		Safe safe = Robolectric.buildActivity(Safe.class).setup().get();
		ListView rows = (ListView) safe.findViewById(R.id.list_view);
		rows.performItemClick(null, 0, 0);
		Intent opened = shadowOf(safe).getNextStartedActivity();
		assertEquals(LocationManager.class.getName(), opened.getComponent().getClassName());

		LocationManager locate = Robolectric.buildActivity(LocationManager.class, opened).setup().get();
		ListView places = (ListView) locate.findViewById(android.R.id.list);
		TestSupport.waitUntil(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
		Button button = (Button) locate.findViewById(R.id.btn);
		button.performClick();
		TestSupport.waitUntil(() -> Store.find("locate", "mpcode", PARENT).size() == 1);
		TestSupport.waitUntil(() -> !locate.getString(R.string.loc_request).equals(button.getText().toString()));
		assertEquals(CHILD, Store.find("locate", "mpcode", PARENT).get(0).get("childMPcode"));

		rows.performItemClick(null, 2, 2);
		HomeActivity record = Robolectric.buildActivity(HomeActivity.class, shadowOf(safe).getNextStartedActivity()).setup().get();
		ListView days = (ListView) record.findViewById(R.id.list_view);
		TestSupport.waitUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() == 1);
	}
}
