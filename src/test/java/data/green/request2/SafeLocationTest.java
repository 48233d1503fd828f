package data.green.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import data.green.lock.map.HomeActivity;
import data.green.lock.map.LocationManager;
import data.green.lock.map.MapActivity;
import java.util.Map;
import stubserver.Store;
import testsupport.ChildPhone;
import testsupport.TestSupport;

/** Location: Safe's rows — locate the child now and its located places, then the record of them (on every visit), a call to it and a day's track with no history. */
@RunWith(RobolectricTestRunner.class)
public class SafeLocationTest {

	@Test
	public void childIsLocatedAndItsPlacesListed() {
		ChildPhone phone = new ChildPhone("13800000201", "13900000201");
		Map<String, Object> place = phone.row("gps");
		place.put("pkg", "gps");
		place.put("name", "学校");
		place.put("url", "116.40;39.90");
		place.put("openMode", "学校");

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
		TestSupport.waitUntil(() -> !locate.getString(R.string.loc_request).equals(button.getText().toString()));
		assertEquals(phone.child, Store.find("locate", "mpcode", phone.parent).get(0).get("childMPcode"));

		// a second place the same day: the record keeps the day's rows once they merge
		phone.row("gps").putAll(place);
		for (int visit = 1; visit <= 2; visit++) {
			rows.performItemClick(null, 2, 2);
			HomeActivity record = Robolectric.buildActivity(HomeActivity.class, shadowOf(safe).getNextStartedActivity()).setup().get();
			ListView days = (ListView) record.findViewById(R.id.list_view);
			TestSupport.waitUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() == 1);
		}

		rows.performItemClick(null, 3, 3);
		assertEquals("tel:" + phone.child, shadowOf(safe).getNextStartedActivity().getDataString());

		rows.performItemClick(null, 1, 1);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent map = shadowOf(safe).getNextStartedActivity();
		assertTrue(map.getLongExtra(MapActivity.KEY_START_TIME, 0) > 0);
		shadowOf(safe).receiveResult(map, MapActivity.RESULT_NO_HISTORY, null);
		assertEquals(safe.getString(R.string.location_history_null), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
